/*
 * A base class that keeps the state of the current back gesture. A start sets inProgress and
 * progress, and progress events update progress only during a gesture. A cancel or completion
 * resets both fields to false and zero, and subclasses supply setEnabled.
 */
package unnamed;

/**
 * A source of system back gestures: it passes the start, progress, cancel and completion of each
 * gesture to its handler, and is enabled while the app wants to handle back.
 */
public abstract class BackCallbackHost {
    public Action onBack;
    public boolean inProgress;
    public float progress;

    public abstract void setEnabled(boolean enabled);

    public void dispatchStarted(float progress) {
        this.inProgress = true;
        this.progress = progress;
    }

    public void dispatchProgressed(float progress) {
        // A progress event without a start before it, for example one after a cancel, is ignored.
        if (inProgress) {
            this.progress = progress;
        }
    }

    public void dispatchCancelled() {
        this.inProgress = false;
        this.progress = 0f;
    }

    // A back without a gesture (button or API 33) completes without a start.
    public void dispatchInvoked() {
        this.inProgress = false;
        this.progress = 0f;
        // The state is reset before the handler runs, so the handler sees no gesture in progress;
        // with a null onBack only the reset happens.
        Action handler = this.onBack;
        if (handler != null) {
            handler.invoke();
        }
    }
}
