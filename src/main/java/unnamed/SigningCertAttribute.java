/*
 * Holds an attribute's encoded value, with a kind byte fixed at construction and a v2 flag.
 */
package unnamed;

import java.util.Arrays;

/** The value set of a signingCertificate (v1) or signingCertificateV2 attribute. */
public final class SigningCertAttribute {
    public final byte kind;
    public Object encodedValue;
    public boolean isV2;

    public SigningCertAttribute(byte kind) {
        this.kind = kind;
    }

    /** Wipes the encoded value. */
    public void close() {
        // Only a byte[] value is zeroed; a value of any other type is left unchanged.
        if (encodedValue instanceof byte[]) {
            Arrays.fill((byte[]) encodedValue, (byte) 0);
        }
    }
}
