/*
 * The message is the ResultCode's name, and code stays available for branching.
 */
package unnamed;

public final class AsnException extends Exception {
    public final ResultCode code;

    public AsnException(ResultCode code, Throwable cause) {
        super(code.name(), cause);
        this.code = code;
    }
}
