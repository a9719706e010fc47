package unnamed;

/**
 * The modifier node that decorates a text field: it owns the field's selection state.
 */
public final class ClientRef extends DelegatingNode {
    public ReaderScope readerScope;
    public TextFieldStateRef editor;
}
