/*
 * Holds a parsed result in mutable fields and clears it on close: signedData and signature are
 * always zero-filled, serialNumber only when present, and issuer is closed only when present.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

/**
 * A parsed signed status response: the signed bytes, the signature, the signing time, the serial
 * number and the optional issuer name. close() wipes them.
 */
public final class ParsedResult implements AutoCloseable {
    public final byte variant;
    public byte[] signedData;
    public byte[] signature;
    public Instant externalTime;
    public byte[] serialNumber;
    public SessionHandle issuer;

    public ParsedResult(byte variant) {
        this.variant = variant;
    }

    @Override
    public void close() {
        // signedData and signature must be set before close(), because Arrays.fill throws
        // NullPointerException on a null array.
        Arrays.fill(signedData, (byte) 0);
        Arrays.fill(signature, (byte) 0);
        if (serialNumber != null) {
            Arrays.fill(serialNumber, (byte) 0);
        }
        if (issuer != null) {
            issuer.close();
        }
    }
}
