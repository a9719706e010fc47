/*
 * Helper for a composition state that survives recomposition and tracks its latest input.
 */
package unnamed;

/** States remembered in composition. */
public final class StateUtils {
    private StateUtils() {
    }

    /** A remembered state that always holds the latest value passed here. */
    public static ObservableValue remembered(Object value, Scope composer) {
        // On first composition the slot holds no DeferredValue, so a new state is created and
        // stored; later compositions reuse it.
        Object remembered = composer.rememberedValue();
        DeferredValue state;
        if (remembered instanceof DeferredValue) {
            state = (DeferredValue) remembered;
        } else {
            state = StateFactories.mutableStateOf(value);
            composer.updateRememberedValue(state);
        }
        // Written on every call, including the first, so the state always holds the value from the
        // latest composition.
        state.setValue(value);
        return state;
    }
}
