/*
 * A successful Result carrying a SessionHandle, printed as Success(data).
 */
package unnamed;

public final class SuccessResult implements Result {

    public SessionHandle data;

    @Override
    public final String toString() {
        return "Success(" + this.data + ")";
    }
}
