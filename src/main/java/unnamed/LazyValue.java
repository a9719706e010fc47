/*
 * Implements kotlin.Lazy with a synchronized first call that runs initializer and then clears it.
 * Clearing it is what marks the value as made.
 */
package unnamed;

/**
 * A value made by initializer on first use, once, under a lock.
 */
public final class LazyValue implements kotlin.Lazy<Object> {
    public Action initializer;
    public Object value;

    public LazyValue(Action initializer) {
        this.initializer = initializer;
    }

    @Override
    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.invoke();
            initializer = null;
        }
        return value;
    }

    @Override
    public synchronized boolean isInitialized() {
        // A null result still counts as initialized, since only initializer is checked.
        return initializer == null;
    }
}
