package unnamed;

/**
 * Child animations of a transition, kept in the composition.
 */
public final class TransitionHelpers {
    private TransitionHelpers() {
    }

    /**
     * The animation remembered at this point for transition, retargeted from initial to target
     * under spec.
     */
    public static TransitionAnimation animateValue(StateTransition transition, Object initial, Object target, SpringSpec spec,
            TwoWayConverter converter, Scope composer) {
        Object remembered = composer.rememberedValue();
        TransitionAnimation animation;
        if (remembered instanceof TransitionAnimation) {
            animation = (TransitionAnimation) remembered;
        } else {
            animation = new TransitionAnimation(initial, converter);
            composer.updateRememberedValue(animation);
            transition.animations.add(animation);
        }
        animation.updateTargetValue(initial, target, spec);
        if (!transition.animations.contains(animation)) {
            transition.animations.add(animation);
        }
        animation.settle();
        return animation;
    }
}
