/*
 * A mutable holder of one XML signature's finishing state. Its fields are untyped Objects that
 * their users cast.
 */
package unnamed;

import java.util.Arrays;

/**
 * An XML signature being finished: its SignatureValue bytes, the trailer the serials are opened
 * with, the card session that builds the value, and the serials a built value must match.
 * close() wipes the signature value.
 */
public final class SignatureSession implements AutoCloseable {
    public Object signatureValue;
    public Object trailer;
    public Object encoder;
    public Object serials;
    public boolean closed;

    @Override
    public void close() {
        // The closed flag makes repeat calls do nothing. Only a byte[] signatureValue is zeroed;
        // values of other types are left as they are.
        if (!closed) {
            closed = true;
            if (signatureValue instanceof byte[]) {
                Arrays.fill((byte[]) signatureValue, (byte) 0);
            }
        }
    }
}
