/*
 * Listener whose onPause and onReset both fall back to onFinish. Implementors must supply onEvent
 * and onFinish.
 */
package unnamed;

public interface LifecycleListener2 extends Listener {

    default void onResume() {

    }

    @Override
    default void onPause() {

        onFinish();
    }

    void onEvent(PointerEvent event, PointerEventPass pass, long value);

    default boolean isEnabled() {

        return false;
    }

    default void onReset() {

        onFinish();
    }

    default long getTimeout() {

        return TimeoutDefaults.defaultTimeout;
    }

    void onFinish();
}
