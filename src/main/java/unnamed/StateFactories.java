/*
 * Factories for snapshot state, plus the rule that picks a signing method from what is available.
 */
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

    /**
     * The sign method to use: the chosen one while it is available, else the reader when connected, else
     * contactless when usable, else none.
     */
    public static SignMethod pickSignMethod(SignMethod chosen, boolean readerAvailable, boolean contactlessAvailable) {
        // The chosen method stays only while its own channel is available; chosen CONTACTLESS with
        // only the reader available gives READER, and nothing available gives null.
        if (chosen == SignMethod.READER && readerAvailable || chosen == SignMethod.CONTACTLESS && contactlessAvailable) {
            return chosen;
        }
        if (readerAvailable) {
            return SignMethod.READER;
        }
        return contactlessAvailable ? SignMethod.CONTACTLESS : null;
    }
}
