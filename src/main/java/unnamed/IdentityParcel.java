/*
 * Parcelable carrier of the certificate bytes, the CA chain bytes and a generation number, written
 * in that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The identity answer of transaction 2: the certificate, the CA chain and the generation.
 */
public final class IdentityParcel implements Parcelable {
    public final byte[] certificate;
    public final byte[] chain;
    public final long generation;

    public IdentityParcel(byte[] certificate, byte[] chain, long generation) {
        this.certificate = certificate;
        this.chain = chain;
        this.generation = generation;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Whatever reads this parcel must read the fields in the same order: certificate, chain,
        // then generation. writeByteArray also accepts a null array.
        dest.writeByteArray(certificate);
        dest.writeByteArray(chain);
        dest.writeLong(generation);
    }
}
