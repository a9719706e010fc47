/*
 * Builds an RFC 3161 TimeStampReq over a digest of the data and sends it to each authority client
 * in list order until one answers; timestampToken then pulls the TimeStampToken out of that raw
 * reply. timestamp picks the digest from policy, using the primary name or else the fallback, and
 * passes the digest to createQuery. timestampToken wraps timestamp and walks the reply with
 * DerReader. policy and clients must be set before the first call, and once close() has run,
 * timestamp refuses to send anything.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.List;

/**
 * Gets RFC 3161 timestamps from the configured authorities, trying them in order. It owns the
 * clients: close() closes them.
 */
public final class TsaSigner implements AutoCloseable {
    public DigestPolicy policy;
    public List<TsaClient> clients;
    /**
     * Set by close() and checked first by timestamp, so a closed signer never sends a query.
     */
    public boolean closed;

    /** The first authority's reply for a digest of data; the fallback digest if the primary is unavailable. */
    public byte[] timestamp(byte[] data) throws HttpException {
        if (closed) {
            Checks.illegalState("timestamp signer is closed");
            return null;
        }
        String algorithm = policy.primary;
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            algorithm = policy.fallback;
            try {
                digest = MessageDigest.getInstance(algorithm);
            } catch (NoSuchAlgorithmException e2) {
                throw new IllegalStateException(e2);
            }
        }
        // The query, nonce included, is built once, and the same bytes go to every authority
        // tried.
        byte[] query = createQuery(algorithm, digest.digest(data));
        HttpException failure = null;
        for (TsaClient client : clients) {
            try {
                return client.request(query);
            } catch (HttpException e) {
                // Only the latest failure is kept; an earlier authority's error is dropped once a
                // later one also fails.
                failure = e;
            }
        }
        throw failure;
    }

    /**
     * The TimeStampToken (a CMS ContentInfo) of the first authority's reply for data; a reply that is not
     * granted (status 0 or 1) or carries no token is MALFORMED.
     */
    public byte[] timestampToken(byte[] data) throws HttpException {
        byte[] reply = timestamp(data);
        DerReader reader = new DerReader(0, reply.length, reply);
        DerTag response = reader.parseHeader();
        // Walks TimeStampResp: an outer SEQUENCE whose first field is the PKIStatusInfo SEQUENCE,
        // whose own first field is the status INTEGER. Any tag mismatch falls through to
        // MALFORMED.
        if (response != null && response.tag == 0x30) {
            DerReader fields = reader.slice(response);
            DerTag statusInfo = fields.parseHeader();
            if (statusInfo != null && statusInfo.tag == 0x30) {
                DerReader statusReader = fields.slice(statusInfo);
                DerTag status = statusReader.parseHeader();
                Long value = status != null && status.tag == 2 ? DerReader.decodeUnsignedLong(statusReader.extractContent(status)) : null;
                // The token is read from the outer sequence right after the status info, not from
                // inside it.
                DerTag token = fields.parseHeader();
                // Example: a status of 2, or a reply holding only the status info, leaves value
                // above 1 or token null, so MALFORMED is thrown.
                if (value != null && value <= 1 && token != null && token.tag == 0x30) {
                    return fields.extractElement(token);
                }
            }
        }
        throw new HttpException(ErrorCode.MALFORMED, null);
    }

    // TimeStampReq: version 1, messageImprint, a 64-bit nonce, certReq TRUE.
    public static byte[] createQuery(String algorithm, byte[] hash) {
        // The OID is chosen by an exact, case-sensitive match on the algorithm name.
        String oid = algorithm.equals("SHA-384") ? "2.16.840.1.101.3.4.2.2" : algorithm.equals("SHA-512") ? "2.16.840.1.101.3.4.2.3" : "2.16.840.1.101.3.4.2.1";
        // AlgorithmIdentifier SEQUENCE with explicit NULL parameters (05 00).
        byte[] algorithmIdentifier = CryptoLayoutUtils.derElement(0x30, OidEncoder.encode(oid), new byte[]{5, 0});
        byte[] imprint = CryptoLayoutUtils.derElement(0x30, algorithmIdentifier, CryptoLayoutUtils.derElement(4, hash));
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        // positive, and its first byte never 0, so the INTEGER stays minimal DER
        nonce[0] = (byte) ((nonce[0] & 0x7f) | 0x01);
        // The raw byte arrays are complete DER elements (tag, length, value) placed as they are;
        // only the imprint and the nonce go through derElement.
        return CryptoLayoutUtils.derElement(0x30, new byte[]{2, 1, 1}, imprint, CryptoLayoutUtils.derElement(2, nonce), new byte[]{1, 1, (byte) 0xff});
    }

    @Override
    public void close() {
        // The flag makes a second close a no-op, so each client is closed only once.
        if (!closed) {
            closed = true;
            for (TsaClient client : clients) {
                client.close();
            }
        }
    }
}
