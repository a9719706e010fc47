package unnamed;

/**
 * The selection state of a text field.
 */
public final class ReaderScope {
    public boolean isFocused;
}
