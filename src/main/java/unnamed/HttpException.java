/*
 * The message is the code's name, followed by a space and the status when one is given, for
 * example HTTP_STATUS 404.
 */
package unnamed;

/**
 * An HTTP exchange that failed; status holds the HTTP status when the code is HTTP_STATUS.
 */
public final class HttpException extends Exception {
    public final ErrorCode code;
    public final Integer status;

    public HttpException(ErrorCode code, Integer status) {
        super(status == null ? code.name() : code.name() + " " + status);
        this.code = code;
        this.status = status;
    }
}
