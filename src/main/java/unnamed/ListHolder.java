package unnamed;

/**
 * Marks a list that can be changed through its List methods.
 */
public interface ListHolder {
}
