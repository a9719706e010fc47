package unnamed;

/**
 * Marks a modifier node that reads composition locals.
 */
public interface NodeTrait {
}
