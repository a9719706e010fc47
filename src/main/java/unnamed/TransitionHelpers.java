/*
 * animateValue keeps one TransitionAnimation per composition slot: it creates and remembers the
 * animation on first use, registers it with the transition, and retargets and settles it on every
 * call. makeCurrent and restoreSnapshot must be called as a pair: the first installs a nested
 * snapshot, and the second restores the previous snapshot and disposes the nested one.
 */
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
    public static TransitionAnimation animateValue(TransitionAnimationState transition, Object initial, Object target, SpringSpec spec,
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
        // Keeps the remembered animation registered even if the list was emptied after the
        // animation was created.
        if (!transition.animations.contains(animation)) {
            transition.animations.add(animation);
        }
        // Jumps to the target at once, so the returned animation's value already equals target
        // after the converter round trip.
        animation.settle();
        return animation;
    }

    public static StateSnapshot currentSnapshot() {
        return Snapshots.current();
    }

    /** Makes a nested snapshot without read observer current, so reads in it are not observed. */
    public static StateSnapshot makeCurrent(StateSnapshot previous) {
        // With no previous snapshot given, the current snapshot becomes the parent.
        StateSnapshot parent = previous != null ? previous : Snapshots.current();
        StateSnapshot unobserved = parent.takeNestedSnapshot(null);
        Snapshots.makeCurrent(unobserved);
        return unobserved;
    }

    /** Ends what makeCurrent began: previous is current again and the unobserved snapshot closes. */
    public static void restoreSnapshot(StateSnapshot previous, StateSnapshot current, Transformer readObserver) {
        // Restores previous before disposing, so the disposed snapshot is never left current.
        Snapshots.makeCurrent(previous);
        current.dispose();
    }
}
