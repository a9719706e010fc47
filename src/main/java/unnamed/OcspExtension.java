/*
 * A mutable holder for one parsed OCSP extension. Being AutoCloseable, it can sit in
 * try-with-resources so the value bytes are cleared on exit.
 */
package unnamed;

import java.util.Arrays;

/**
 * One extension of an OCSP response: its encoded OID, whether it is critical, and its value (the
 * contents of extnValue). close() wipes the value.
 */
public final class OcspExtension implements AutoCloseable {
    public byte[] oid;
    public boolean critical;
    public byte[] value;

    @Override
    public void close() {
        // Zeroes the value array in place; value must be set before close, or Arrays.fill throws.
        Arrays.fill(value, (byte) 0);
    }
}
