/*
 * The current value lives in a state made by StateFactories.mutableStateOf, so getValue reads it
 * like any state. animateTo records the target and then writes the converted target into that
 * state.
 */
package unnamed;

/**
 * A value animated on its own (not by a composition): animateTo moves it to a target, passing the
 * target through the converter as an animation frame would; with no frame clock here it reaches
 * the target at once. visibilityThreshold is the change below which the value counts as settled.
 */
public final class AnimatedValue implements ObservableValue {
    public final TwoWayConverter converter;
    public final DeferredValue value;
    public final Object visibilityThreshold;
    public Object targetValue;

    /** Bits of defaults leave visibilityThreshold (4) and the label (8) at their defaults. */
    public AnimatedValue(Object initialValue, TwoWayConverter converter, Object visibilityThreshold, int defaults) {
        this.converter = converter;
        this.value = StateFactories.mutableStateOf(initialValue);
        // Bit 4 of defaults discards the given threshold: with defaults 4 it is null whatever was
        // passed. Bit 8 is not read here.
        this.visibilityThreshold = (defaults & 4) != 0 ? null : visibilityThreshold;
        this.targetValue = initialValue;
    }

    public void animateTo(Object target) {
        this.targetValue = target;
        // The target goes to a vector and back, so the state stores the converter's round trip of
        // target, not target itself.
        Object vector = this.converter.convertToVector.apply(target);
        this.value.setValue(this.converter.convertFromVector.apply(vector));
    }

    @Override
    public Object getValue() {
        return this.value.getValue();
    }
}
