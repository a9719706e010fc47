package unnamed;

/**
 * Marks a modifier node that a text input session is attached to.
 */
public interface InputNodeTrait {
}
