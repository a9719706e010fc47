/*
 * Wraps one int. equals and hashCode use only that int, so new AndroidDataType(1) equals TEXT and
 * has hash 1, and no comparison depends on using the constant instances.
 */
package unnamed;

/**
 * An autofill data type as Android's View.AUTOFILL_TYPE_* value.
 */
public final class AndroidDataType implements DataType {
    public static final AndroidDataType TEXT = new AndroidDataType(1);
    public static final AndroidDataType TOGGLE = new AndroidDataType(2);
    public static final AndroidDataType LIST = new AndroidDataType(3);
    public static final AndroidDataType DATE = new AndroidDataType(4);

    public final int value;

    /**
     * Any int is accepted; no range check is made.
     */
    public AndroidDataType(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AndroidDataType && ((AndroidDataType) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return this.value;
    }

    /** Not to be autofilled (AUTOFILL_TYPE_NONE). */
    public static final AndroidDataType NONE = new AndroidDataType(0);
}
