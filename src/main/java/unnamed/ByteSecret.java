/*
 * Holds secret bytes and compares them with a certificate's subject bytes using
 * MessageDigest.isEqual. Kind 0 routes the check through certificateFacts.read, using a
 * TransformerBody that points back at this object. Other kinds compare directly. close zeroes the
 * secret in either kind.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.security.MessageDigest;
import java.util.Arrays;

public final class ByteSecret implements AutoCloseable {
    public byte[] secret;
    public final byte kind;

    public ByteSecret(byte kind) {
        this.kind = kind;
    }

    // Compares against a copy of the bytes, which is wiped afterwards.
    public final boolean matchesDigest(final CertificateFacts certificateFacts) {
        switch (this.kind) {
            case 0: {
                // The TransformerBody of kind 2 gets this object as its delegate, and the fence
                // publishes that field before read runs it. The result of read is unboxed as the
                // answer.
                TransformerBody action = new TransformerBody((byte) 2);
                action.delegate = this;
                VarHandle.storeStoreFence();
                return (boolean) certificateFacts.read(action);
            }
            default: {
                // checkNotClosed runs before the subject bytes are touched.
                certificateFacts.checkNotClosed();
                final byte[] copyOf = Arrays.copyOf((byte[])certificateFacts.factsData.subject, ((byte[])certificateFacts.factsData.subject).length);
                try {
                    // isEqual does not stop at the first differing byte, and it answers false when
                    // the lengths differ.
                    return MessageDigest.isEqual(this.secret, copyOf);
                }
                finally {
                    Arrays.fill(copyOf, 0, copyOf.length, (byte)0);
                }
            }
        }
    }

    @Override
    public final void close() {
        switch (this.kind) {
            case 0: {
                // Overwrites every byte with zero. The array keeps its length, and secret must be
                // non-null.
                Arrays.fill(this.secret, 0, this.secret.length, (byte)0);
                break;
            }
            default: {
                Arrays.fill(this.secret, 0, this.secret.length, (byte)0);
                break;
            }
        }
    }
}
