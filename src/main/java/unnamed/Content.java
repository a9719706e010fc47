package unnamed;

/**
 * A composable block: apply(composer, changed flags).
 */
public interface Content extends BinaryAction {
}
