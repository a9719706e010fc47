/*
 * Holds a lazily computed value: the first getValue runs initializer under the lock, drops it and
 * keeps the result.
 */
package unnamed;

/**
 * A value computed by initializer on first use and kept from then on.
 */
public final class LazyHolder {
    private Action initializer;
    private Object value;

    public LazyHolder(Action initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        Action pending = this.initializer;
        if (pending != null) {
            // If invoke throws, initializer stays set and the next call tries again.
            this.value = pending.invoke();
            this.initializer = null;
        }
        return this.value;
    }
}
