/*
 * Keeps a text field's layout input and its latest layout in observable state, plus flags that say
 * which handles are visible and whether touch was used last.
 */
package unnamed;

/**
 * The layout side of a text field: what it lays out and the latest layout, if any.
 */
public final class FieldLayoutState {
    public TextLayoutInput input;
    public MutableState layoutResultState;
    /** Whether the field was last used by touch rather than by mouse or keys. */
    public final MutableState touchMode = StateFactories.mutableStateOf(Boolean.TRUE);
    /** Which handles the field shows, and whether each selection handle is shown. */
    public final MutableState handleState = StateFactories.mutableStateOf(HandleState.None);
    /**
     * All three handle flags start false, so no handle shows until one is set.
     */
    public final MutableState startHandleShown = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState endHandleShown = StateFactories.mutableStateOf(Boolean.FALSE);
    public final MutableState cursorHandleShown = StateFactories.mutableStateOf(Boolean.FALSE);

    public LayoutResultProxy layoutResult() {
        // The cast needs the state to hold a LayoutResultProxy or null; if layoutResultState
        // itself is null, the getValue call throws NullPointerException.
        return (LayoutResultProxy) layoutResultState.getValue();
    }
}
