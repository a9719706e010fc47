/*
 * A subinterface of LifecycleObserver that declares no members of its own.
 */
package unnamed;

public interface LifecycleEventSource extends LifecycleObserver {
}
