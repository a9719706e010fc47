/*
 * Both functions keep their state in the composer's remembered slot: the first call creates it and
 * stores it with updateRememberedValue, and later calls find it by type and reuse it. animate
 * returns a colour state, and animateValue returns a TransitionAnimation.
 */
package unnamed;

/**
 * Values animated in composition: each call remembers its animation at this point of the
 * composition and moves it to the new target under spec.
 */
public final class Animations {
    public static final int MARKER = 0;

    private Animations() {
    }

    /** The animated colour toward color, as a boxed ColorUtils. */
    public static ObservableValue animate(long color, SpringSpec spec, Scope composer) {
        Object remembered = composer.rememberedValue();
        DeferredValue state;
        if (remembered instanceof DeferredValue) {
            state = (DeferredValue) remembered;
        } else {
            state = StateFactories.mutableStateOf(ColorUtils.box(color));
            composer.updateRememberedValue(state);
        }
        // The state is written only when the colour differs, and it is then set straight to the
        // new boxed colour.
        if (((ColorUtils) state.getValue()).packed != color) {
            state.setValue(ColorUtils.box(color));
        }
        return state;
    }

    /** The animated value toward target, carried through converter as animation frames are. */
    public static ObservableValue animateValue(Object target, TwoWayConverter converter, SpringSpec spec, String label,
            Scope composer, int changed) {
        Object remembered = composer.rememberedValue();
        TransitionAnimation animation;
        if (remembered instanceof TransitionAnimation) {
            animation = (TransitionAnimation) remembered;
        } else {
            animation = new TransitionAnimation(target, converter);
            composer.updateRememberedValue(animation);
        }
        // The new target is set starting from the current value, and settle runs right after,
        // before the animation is returned.
        animation.updateTargetValue(animation.getValue(), target, spec);
        animation.settle();
        return animation;
    }
}
