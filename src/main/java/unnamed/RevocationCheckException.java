/*
 * A checked exception whose message is the reason's enum name; it keeps the reason for callers to
 * branch on.
 */
package unnamed;

/**
 * The revocation status of a certificate could not be established.
 */
public final class RevocationCheckException extends Exception {
    public final PathReason reason;

    public RevocationCheckException(PathReason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }
}
