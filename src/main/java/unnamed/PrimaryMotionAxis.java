package unnamed;

import java.lang.invoke.VarHandle;

public final class PrimaryMotionAxis {
    public int value;

    public PrimaryMotionAxis() {
    }

    /**
     * The store-store fence orders the write of value before the reference is returned, so another
     * thread that receives it sees the value set.
     */
    public static final PrimaryMotionAxis of(int i) {
        PrimaryMotionAxis directionalMotionAxis = new PrimaryMotionAxis();
        directionalMotionAxis.value = i;
        VarHandle.storeStoreFence();
        return directionalMotionAxis;
    }

    /**
     * Equality and hash depend on value alone.
     */
    public final boolean equals(Object obj) {
        int i = this.value;
        if (obj instanceof PrimaryMotionAxis) {
            return i == ((PrimaryMotionAxis) obj).value;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        return StringBuilderUtils.concat("IndirectPointerEventPrimaryDirectionalMotionAxis(value=", this.value, ")");
    }
}
