package unnamed;

/**
 * The keyboard options of a text field.
 */
public final class InputOptions {
}
