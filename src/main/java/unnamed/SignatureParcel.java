/*
 * Carries a status and signature bytes across a Parcel, with the status written first.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer of transaction 3: status 0 with a DER signature, or an error status without one.
 */
public final class SignatureParcel implements Parcelable {
    public final int status;
    public final byte[] signature;

    public SignatureParcel(int status, byte[] signature) {
        this.status = status;
        this.signature = signature;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A reader must take the int before the byte array. writeByteArray also records a null
        // array, which is used when there is no signature.
        dest.writeInt(status);
        dest.writeByteArray(signature);
    }
}
