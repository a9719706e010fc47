/*
 * Keeps an atomic count of card operations still running, and builds signature-check values by
 * hashing three inputs with SHA-384 and encoding the digest. buildValue needs a session whose
 * digest check passes.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A session with the card: pending counts the operations still running; buildValue makes the
 * value a signature is checked against.
 */
public final class CardSession {
    public final AtomicInteger pending = new AtomicInteger();

    /**
     * The base64 SHA-384 of the signature value, the payload's text and the session's trailer,
     * in that order.
     */
    public String buildValue(byte[] signatureValue, Object payload, SerialSession serials) throws java.security.GeneralSecurityException {
        // The session's digest check runs before any hashing, so if it throws, no value is
        // produced.
        serials.digest.check();
        MessageDigest digest = MessageDigest.getInstance("SHA-384");
        digest.update(signatureValue);
        // The payload is hashed as its String.valueOf text in Encodings.text, so a null payload is
        // hashed as the text "null".
        digest.update(String.valueOf(payload).getBytes(Encodings.text));
        digest.update(serials.trailer);
        return ByteEncoding.encode(digest.digest());
    }
}
