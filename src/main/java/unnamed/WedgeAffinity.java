/*
 * Two constants: ordinal 0 is Start and ordinal 1 is End.
 */
package unnamed;

/**
 * Which end of a range that an insertion widened a collapsed selection keeps.
 */
public enum WedgeAffinity {
    Start,
    End
}
