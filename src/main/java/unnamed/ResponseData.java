/*
 * Holds the signed part of an OCSP response in public mutable fields that callers fill in.
 */
package unnamed;

import java.time.Instant;
import java.util.Arrays;

/**
 * The signed part of a basic OCSP response: its bytes, responder, times and the status it gives
 * the certificate asked about. close() wipes the bytes and the responder id.
 */
public final class ResponseData implements AutoCloseable {
    public byte[] tbsBytes;
    public ResponderId responderId;
    public Instant producedAt;
    public Instant thisUpdate;
    public Instant nextUpdate;
    public CertStatus status;

    @Override
    public void close() {
        // Zero-fills the bytes in place, then closes the responder id so its value is wiped too;
        // the times and status are left as they are.
        Arrays.fill(tbsBytes, (byte) 0);
        responderId.close();
    }
}
