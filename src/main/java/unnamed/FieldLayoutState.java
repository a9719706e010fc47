package unnamed;

/**
 * The layout side of a text field: what it lays out and the latest layout, if any.
 */
public final class FieldLayoutState {
    public TextLayoutInput input;
    public MutableState layoutResultState;

    public LayoutResultProxy layoutResult() {
        return (LayoutResultProxy) layoutResultState.getValue();
    }
}
