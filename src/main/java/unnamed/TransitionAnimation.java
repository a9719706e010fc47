package unnamed;

/**
 * One value animated by a transition: it runs from initialValue to targetValue under spec, the
 * converter turning values to vectors and back.
 */
public final class TransitionAnimation implements ObservableValue {
    public final TwoWayConverter converter;
    public final DeferredValue value;
    public Object initialValue;
    public Object targetValue;
    public SpringSpec spec;

    public TransitionAnimation(Object initialValue, TwoWayConverter converter) {
        this.converter = converter;
        this.initialValue = initialValue;
        this.targetValue = initialValue;
        this.value = StateFactories.mutableStateOf(initialValue);
    }

    public void updateTargetValue(Object initialValue, Object targetValue, SpringSpec spec) {
        this.initialValue = initialValue;
        this.targetValue = targetValue;
        this.spec = spec;
    }

    /** Jumps to the target value, passing it through the converter as an animation frame would. */
    public void settle() {
        Object vector = this.converter.convertToVector.apply(this.targetValue);
        this.value.setValue(this.converter.convertFromVector.apply(vector));
    }

    /** Animates from the current value to target (here it settles at once, as the build's animations do). */
    public Object animateTo(Object target, SpringSpec spec) {
        updateTargetValue(getValue(), target, spec);
        settle();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object getValue() {
        return this.value.getValue();
    }
}
