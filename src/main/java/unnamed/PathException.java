package unnamed;

/**
 * A certificate path that cannot be used: revoked, too long, without anchor, ...
 */
public final class PathException extends Exception {
    public final PathReason reason;

    public PathException(PathReason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }
}
