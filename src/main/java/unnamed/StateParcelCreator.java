/*
 * Restores a deferred state value from a parcel. The value is read first, using the given class
 * loader or this class's own, and then an int selects its mutation policy. Both createFromParcel
 * forms go through readFromParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelCreator implements Parcelable.ClassLoaderCreator {

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        return readFromParcel(parcel, classLoader);
    }

    @Override
    public Object[] newArray(final int i) {
        return new DeferredValue[i];
    }

    public static DeferredValue readFromParcel(final Parcel parcel, final ClassLoader classLoader) {
        final Keyed policy;
        // The value must be read before the policy int, because the parcel is consumed in the
        // order it was written.
        final Object value = parcel.readValue(classLoader == null ? StateParcelCreator.class.getClassLoader() : classLoader);
        final int i = parcel.readInt();
        // Policy code 0 maps to never-equal, 1 to structural and 2 to referential. Any other code
        // is reported as an illegal state and gives null.
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    ErrorReporter.illegalState(StringBuilderUtils.concat("Unsupported MutableState policy ", i, " was restored"));
                    return null;
                }
                policy = MutationPolicy.REFERENTIAL;
            }
            else {
                policy = MutationPolicy.STRUCTURAL;
            }
        }
        else {
            policy = MutationPolicy.NEVER_EQUAL;
        }
        return new DeferredValue(value, policy);
    }
}
