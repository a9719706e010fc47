/*
 * Mutable, serializable box for a single float; toString prints the value the same way
 * String.valueOf does.
 */
package unnamed;

import java.io.Serializable;

public final class FloatHolder implements Serializable {
    public float value;

    @Override
    public final String toString() {
        return String.valueOf(this.value);
    }

    public float get() {
        return this.value;
    }

    public void set(float value) {
        this.value = value;
    }
}
