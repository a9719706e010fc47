package unnamed;

/**
 * Holds the callback to run once its states are reset.
 */
public final class ValueHolder2 {
    public Action callback;
}
