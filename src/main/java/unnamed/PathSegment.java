package unnamed;

/**
 * One segment of a segmented list; lookups that find the list closed give NodeUtils.SEGMENT_MISSING instead.
 */
public class PathSegment {
}
