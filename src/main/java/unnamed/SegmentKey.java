package unnamed;

/**
 * The key of one point in a SegmentList.
 */
public class SegmentKey {
}
