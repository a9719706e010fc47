/*
 * Holds a certificate's encoded fields. close casts issuer, serial and subject to byte[], so each
 * must hold a byte array or null, or close throws ClassCastException.
 */
package unnamed;

/**
 * The encoded issuer name, serial number, subject name and public key of a certificate; close() wipes them.
 */
public final class FactsData implements AutoCloseable {
    public Object issuer;
    public Object serial;
    public Object subject;
    // the subjectPublicKey bits, without the unused-bits byte
    public byte[] publicKey;

    @Override
    public void close() {
        ByteArrays.wipe((byte[]) issuer);
        ByteArrays.wipe((byte[]) serial);
        ByteArrays.wipe((byte[]) subject);
        ByteArrays.wipe(publicKey);
    }
}
