package unnamed;

/**
 * The encoded issuer name, serial number and subject name of a certificate; close() wipes them.
 */
public final class FactsData implements AutoCloseable {
    public Object issuer;
    public Object serial;
    public Object subject;

    @Override
    public void close() {
        ByteArrays.wipe((byte[]) issuer);
        ByteArrays.wipe((byte[]) serial);
        ByteArrays.wipe((byte[]) subject);
    }
}
