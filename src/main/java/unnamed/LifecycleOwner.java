/*
 * Anything that exposes a LifecycleTracker through getLifecycle.
 */
package unnamed;

public interface LifecycleOwner {
    LifecycleTracker getLifecycle();
}
