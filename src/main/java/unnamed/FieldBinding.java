/*
 * A plain bag of public fields with no logic, each of which may be reassigned at any time.
 */
package unnamed;

/** What a text field's decoration is bound to: its value, handlers and the field node's state. */
public final class FieldBinding {
    public TextSelection textValue;
    public Object fieldHandler;
    public Object appendLoop;
    public Transformer onChange;
    public TextFieldState stateHolder;
    public SelectionManager scrollState;
    public SizeProvider sizeProvider;
}
