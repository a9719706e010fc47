package unnamed;

/**
 * Makes snapshot state.
 */
public final class StateFactories {
    private StateFactories() {
    }

    /**
     * State holding value; setting an equal value is no change.
     */
    public static DeferredValue mutableStateOf(Object value) {
        return new DeferredValue(value, MutationPolicy.STRUCTURAL);
    }

    public static DeferredValue mutableStateOf(Object value, Keyed policy) {
        return new DeferredValue(value, policy);
    }
}
