/*
 * Holds an issuer and serial pair as raw byte arrays that the caller sets after construction;
 * close zeroes them in place.
 */
package unnamed;

/** An IssuerSerial: the issuer's GeneralNames encoding and the serial number's content bytes. */
public final class IssuerSerial {
    public final byte kind;
    public byte[] issuer;
    public byte[] serialNumber;

    public IssuerSerial(byte kind) {
        this.kind = kind;
    }

    /** Wipes both byte arrays. */
    public void close() {
        // Null fields are skipped, and wiped arrays stay referenced, so later readers see zeros
        // rather than null.
        if (issuer != null) {
            java.util.Arrays.fill(issuer, (byte) 0);
        }
        if (serialNumber != null) {
            java.util.Arrays.fill(serialNumber, (byte) 0);
        }
    }
}
