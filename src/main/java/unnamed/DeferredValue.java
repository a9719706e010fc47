/*
 * A snapshot-state cell. getValue records the read, and setValue writes only when the policy says
 * the values differ. Writing to a Parcel stores the value followed by a code for the policy. Only
 * the three known policies can be written; any other policy throws.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Snapshot state holding one value under a mutation policy; parcelable with its policy's code.
 */
public final class DeferredValue implements MutableState, Parcelable, SnapshotWriteEvent {
    public static final Parcelable.Creator<Object> CREATOR = new StateParcelCreator();

    public final Keyed policy;
    private Object value;

    public DeferredValue(Object value, Keyed policy) {
        this.value = value;
        this.policy = policy;
    }

    @Override
    public Object getValue() {
        Snapshots.notifyRead(this);
        return value;
    }

    @Override
    public void setValue(Object newValue) {
        Object old;
        // The compare and the write happen together under the lock, so two concurrent setters
        // can't both see the same old value. An equal value returns early, and no write is
        // announced.
        synchronized (this) {
            old = value;
            if (policy.areEqual(old, newValue)) {
                return;
            }
            value = newValue;
        }
        // The write is announced after the lock is released, so observers never run while this
        // object is locked.
        Snapshots.notifyWrite(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(value);
        int code;
        // Policies are compared by identity, so an equal but distinct policy object still throws.
        if (policy == MutationPolicy.NEVER_EQUAL) {
            code = 0;
        } else if (policy == MutationPolicy.STRUCTURAL) {
            code = 1;
        } else if (policy == MutationPolicy.REFERENTIAL) {
            code = 2;
        } else {
            throw new IllegalStateException("Only known types of MutableState's SnapshotMutationPolicy are supported");
        }
        parcel.writeInt(code);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + value + ")@" + hashCode();
    }
}
