package unnamed;

/** A modifier node whose layout node must be updated when it changes (kind 8). */
public interface UpdateTrackingNode {
}
