/*
 * A marker type with no methods, for objects that observe a lifecycle.
 */
package unnamed;

public interface LifecycleObserver {
}
