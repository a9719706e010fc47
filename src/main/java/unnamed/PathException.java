/*
 * Checked exception whose message is the PathReason name; role may be null when no document
 * certificate applies.
 */
package unnamed;

/** Building or checking a certificate path failed: why, and for which certificate of the document. */
public final class PathException extends Exception {
    public final PathReason reason;
    public final PathRole role;

    /** A revoked certificate found while checking the path. */
    public PathException() {
        // Defaults to REVOKED with a null role.
        this(PathReason.REVOKED, null);
    }

    public PathException(PathReason reason, PathRole role) {
        super(reason.name());
        this.reason = reason;
        this.role = role;
    }
}
