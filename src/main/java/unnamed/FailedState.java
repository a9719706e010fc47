/*
 * A failure's cause plus a volatile handled flag that other threads see once it is set; toString
 * shows the class name and the cause.
 */
package unnamed;

public class FailedState {
    public final Throwable cause;
    public volatile boolean handled;

    public FailedState(Throwable cause, boolean handled) {
        this.cause = cause;
        this.handled = handled;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.cause + "]";
    }
}
