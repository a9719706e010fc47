package unnamed;

import java.util.List;

/** Tells the listed callbacks the load outcome: state 1 is loaded, anything else failed. */
public final class CallbackDispatch implements Runnable {
    public final List<LoadedCallback> callbacks;
    public final int state;
    public final Throwable cause;

    public CallbackDispatch(List<LoadedCallback> callbacks, int state, Throwable cause) {
        this.callbacks = callbacks;
        this.state = state;
        this.cause = cause;
    }

    @Override
    public void run() {
        for (LoadedCallback callback : callbacks) {
            if (state == 1) {
                callback.onInitialized();
            } else {
                callback.onFailed(cause);
            }
        }
    }
}
