/*
 * backHandler remembers one Callback for each call site and refreshes its enabled flag and action
 * on every recomposition. The Callback adds itself to the Dispatcher on attach and removes itself
 * on dispose or completion. The Dispatcher walks its list from the end, so the most recently
 * attached enabled handler wins.
 */
package unnamed;

import java.util.ArrayList;

/** Back press handling: the composition's enabled handlers, the latest composed first. */
public final class BackHandling {
    /** The dispatcher of the composition's host, or null when it handles no back presses. */
    public static final LocalKey DISPATCHER = Launcher.createLocal(() -> null);

    private BackHandling() {
    }

    /** Runs onBack on a back press while enabled and while this point stays in the composition. */
    public static void backHandler(boolean enabled, Action onBack, Scope composer, int changed) {
        Dispatcher dispatcher = (Dispatcher) composer.consume(DISPATCHER);
        Object remembered = composer.rememberedValue();
        Callback callback;
        if (remembered instanceof Callback) {
            callback = (Callback) remembered;
        } else {
            // The dispatcher is read only on the first composition; after that the remembered
            // Callback keeps it.
            callback = new Callback(dispatcher);
            composer.updateRememberedValue(callback);
        }
        // Set on every recomposition, so new values take effect without registering again.
        callback.enabled = enabled;
        callback.onBack = onBack;
    }

    /** The handlers in the order they entered the composition. */
    public static final class Dispatcher {
        public final ArrayList<Callback> callbacks = new ArrayList<>();

        /** Runs the last enabled handler; false when none is enabled. */
        public boolean onBackPressed() {
            // With callbacks [A enabled, B disabled], B is skipped, A runs and the result is true;
            // an empty list returns false.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                Callback callback = callbacks.get(i);
                if (callback.enabled && callback.onBack != null) {
                    callback.onBack.invoke();
                    return true;
                }
            }
            return false;
        }
    }

    /** One handler, registered while it is remembered in the composition. */
    public static final class Callback implements Lifecycle {
        public final Dispatcher dispatcher;
        public boolean enabled;
        public Action onBack;

        public Callback(Dispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void attach() {
            // When the host has no dispatcher, the callback stays unregistered.
            if (dispatcher != null) {
                dispatcher.callbacks.add(this);
            }
        }

        @Override
        public void dispose() {
            if (dispatcher != null) {
                dispatcher.callbacks.remove(this);
            }
        }

        @Override
        public void onComplete() {
            dispose();
        }
    }
}
