/*
 * Two separate states, both starting null; update writes value first and mapped second, each as
 * its own state write.
 */
package unnamed;

/**
 * What an animation frame is written to: the current value and the value mapped from the frame's
 * raw vector.
 */
public final class AnimationTarget {
    public final MutableState value = StateFactories.mutableStateOf(null);
    public final MutableState mapped = StateFactories.mutableStateOf(null);

    public void update(Object value, Object mapped) {
        this.value.setValue(value);
        this.mapped.setValue(mapped);
    }
}
