package unnamed;

/**
 * The layout side of a text field: what it lays out and the latest layout, if any.
 */
public final class FieldLayoutState {
    public TextLayoutInput input;
    public MutableState layoutResultState;
    /** Whether the field was last used by touch rather than by mouse or keys. */
    public final MutableState touchMode = StateFactories.mutableStateOf(Boolean.TRUE);

    public LayoutResultProxy layoutResult() {
        return (LayoutResultProxy) layoutResultState.getValue();
    }
}
