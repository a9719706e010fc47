/*
 * Tells selection code which way a selection's endpoints are ordered.
 */
package unnamed;

/**
 * Whether a selection's start lies after its end.
 */
public enum CrossStatus {
    CROSSED,
    NOT_CROSSED,
    COLLAPSED
}
