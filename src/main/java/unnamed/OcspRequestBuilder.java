package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * What an OCSP request for a certificate needs besides the certificate: its issuer and the nonce.
 */
public final class OcspRequestBuilder {
    public final byte variant;
    public CertificateFacts issuer;
    public byte[] nonce;

    public OcspRequestBuilder(byte variant) {
        this.variant = variant;
    }

    /** One DER element: tag, definite length, then the parts in order. */
    public static byte[] encode(int tag, byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (length < 128) {
            out.write(length);
        } else {
            int bytes = length > 0xFFFFFF ? 4 : length > 0xFFFF ? 3 : length > 0xFF ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write(length >>> (8 * i));
            }
        }
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
