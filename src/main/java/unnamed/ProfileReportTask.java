/*
 * A Runnable that holds a target, a byte code and an error; run passes the code, widened to int,
 * and the error to target.onResult. target must be set before run.
 */
package unnamed;

/**
 * Delivers a profile install result code and its error to a callback on the executor it is
 * posted to.
 */
public final class ProfileReportTask implements Runnable {
    public final byte kind;
    public ProfileCallback target;
    /**
     * A byte, so onResult only ever receives values from -128 to 127, sign-extended by the
     * widening.
     */
    public byte code;
    public Object error;

    public ProfileReportTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        target.onResult(code, error);
    }
}
