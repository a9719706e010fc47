/*
 * A Runnable that hands null to callback. callback must be set before run, which otherwise fails
 * on null.
 */
package unnamed;

/** Tells the callback that no photo can be had now (it gets null). */
public final class NfcHandlerTask implements Runnable {
    public final byte kind;
    public Transformer callback;

    public NfcHandlerTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.apply(null);
    }
}
