/*
 * Carries one observable focus flag, starting false, and no event stream.
 */
package unnamed;

/**
 * Where a component reports its interactions; focused is a state the UI observes.
 */
public final class InteractionSourceRef {
    public final DeferredValue focused = StateFactories.mutableStateOf(Boolean.FALSE);
}
