/*
 * An immutable key and value pair with a readable toString; it defines no equals, so pairs compare
 * by identity.
 */
package unnamed;

/** A value with the key it was read under. */
public final class KeyedValue {
    public final Object key;
    public final Object value;

    public KeyedValue(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "KeyedValue(key=" + key + ", value=" + value + ")";
    }
}
