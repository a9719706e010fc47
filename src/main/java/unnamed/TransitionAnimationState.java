/*
 * Drives a transition between target states. The currentState field holds the target, while the
 * current state lives in the scope holder together with a running flag. renderContent runs inside
 * a composition: it records a new target, resets the child animations and, while a remembered
 * derived state is true, launches an effect. updateToTime advances every unfinished animation and
 * child to a play time and calls reset once everything has settled. reset marks the transition as
 * not started by setting startTime to Long.MIN_VALUE, a value that both renderContent and
 * updateToTime test.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class TransitionAnimationState {
    public StateList animations;

    public StateList childTransitions;

    public TransitionStateHolder scope;

    public LongState startTime;

    public LongState playTime;

    public DeferredValue currentState;

    public DeferredValue isDisabled;

    public DeferredValue hasFinished;

    public DeferredValue pendingTransition;

    public final void renderContent(Object targetState, Scope composer, int changed) {
        composer.startRestartGroup(-1493585151);

        // Sets bit 4 when targetState changed and bit 2 when it did not. The second argument to
        // shouldExecute is false only when the bits in 0x13 equal exactly 18; for example, changed
        // = 16 with an unchanged target gives dirty = 18.
        int dirty = changed | (composer.changed(targetState) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // A disabled transition only opens and closes an empty replace group with its own key.
            if (!(Boolean) this.isDisabled.getValue()) {
                composer.startReplaceGroup(466062241);
                DeferredValue current = this.currentState;
                // Runs only for a new target. It records a segment from the old target to the new
                // one, makes sure the holder's current state equals the old target, and then
                // stores the new target.
                if (!ObjectUtils.areEqual(current.getValue(), targetState)) {
                    TransitionSegment segment = new TransitionSegment(current.getValue(), targetState);
                    this.pendingTransition.setValue(segment);
                    if (!ObjectUtils.areEqual(getCurrentState(), current.getValue())) {
                        TransitionStateHolder holder = this.scope;
                        Object value = current.getValue();
                        ((DeferredValue) holder.currentState).setValue(value);
                    }
                    current.setValue(targetState);
                    // A transition that has not started yet is flagged as finished at once.
                    if (this.startTime.getLong() == Long.MIN_VALUE) {
                        this.hasFinished.setValue(Boolean.TRUE);
                    }

                    // Every animation gets its resetValue set to -2.0F on each target change.
                    StateList list = this.animations;
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((TransitionAnimation) list.get(index)).resetValue.set(-2.0F);
                    }
                }

                Object remembered = composer.rememberedValue();
                RememberMarker empty = RememberMarker.EMPTY;
                // The derived state is created once per call site and reused on later runs; its
                // value picks the branch below.
                if (remembered == empty) {
                    TransitionLambda finishedCheck = new TransitionLambda((byte) 0);
                    finishedCheck.transition = this;
                    VarHandle.storeStoreFence();
                    remembered = new DerivedStateImpl(finishedCheck, MutationPolicy.STRUCTURAL);
                    composer.updateRememberedValue(remembered);
                }

                if ((Boolean) ((ObservableValue) remembered).getValue()) {
                    composer.startReplaceGroup(466470356);
                    Object rememberedScope = composer.rememberedValue();
                    // The coroutine scope is remembered, so it survives recompositions of this
                    // group.
                    if (rememberedScope == empty) {
                        rememberedScope = Launcher.createScope(composer);
                        composer.updateRememberedValue(rememberedScope);
                    }
                    CoroutineScope effectScope = (CoroutineScope) rememberedScope;

                    boolean scopeChanged = composer.changedInstance(effectScope);
                    Object rememberedBlock = composer.rememberedValue();
                    // The effect block is rebuilt when the remembered scope instance changes or
                    // nothing has been stored yet, so it always captures the current scope.
                    if (scopeChanged || rememberedBlock == empty) {
                        UiDispatchContinuation block = new UiDispatchContinuation((byte) 5);
                        rememberedBlock = block;
                        block.state = effectScope;
                        block.target = this;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(rememberedBlock);
                    }
                    Launcher.runEffect(effectScope, this, (Transformer) rememberedBlock, composer);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceGroup(467712929);
                    composer.endGroup(false);
                }
                // Closes the replace group opened for the enabled path; each start must be paired
                // with an endGroup in this order.
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(467722849);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
        }

        // The restart block captures this and targetState, so recomposition can call renderContent
        // again with the same target.
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            CapturedAction block = new CapturedAction((byte) 26);
            block.first = this;
            block.second = targetState;

            VarHandle.storeStoreFence();
            endRestartGroup.block = block;
        }
    }

    /**
     * Returns the largest durationNanos among this transition's animations and, recursively, its
     * children, or 0 when both lists are empty. For example, animations of 300 and 500 with a
     * child whose maximum is 800 give 800.
     */
    public final long getMaxDuration() {
        long maxDuration = 0L;
        StateList list = this.animations;
        int size = list.size();
        for (int index = 0; index < size; index++) {
            TransitionAnimation animation = (TransitionAnimation) list.get(index);
            maxDuration = Math.max(maxDuration, animation.durationNanos.getLong());
        }
        StateList children = this.childTransitions;
        int childCount = children.size();
        for (int index = 0; index < childCount; index++) {
            TransitionAnimationState child = (TransitionAnimationState) children.get(index);
            maxDuration = Math.max(maxDuration, child.getMaxDuration());
        }
        return maxDuration;
    }

    /** The state the transition is at (the field currentState holds its target). */
    public final Object currentState() {
        return getCurrentState();
    }

    public final Object getCurrentState() {
        // Reads the state the transition is at from the holder, not the target in currentState.
        return ((DeferredValue) this.scope.currentState).getValue();
    }

    public final void updateToTime(long playTimeNanos, boolean useZeroOffset) {
        TransitionStateHolder holder = this.scope;
        LongState it = this.startTime;
        // The first call after a reset records playTimeNanos as the start time and marks the
        // holder as running; later calls only set running again if it was cleared.
        if (it.getLong() == Long.MIN_VALUE) {
            it.setLong(playTimeNanos);
            ((DeferredValue) holder.runningState).setValue(Boolean.TRUE);
        } else if (!(Boolean) ((DeferredValue) holder.runningState).getValue()) {
            ((DeferredValue) holder.runningState).setValue(Boolean.TRUE);
        }
        this.hasFinished.setValue(Boolean.FALSE);

        StateList list = this.animations;
        int size = list.size();
        boolean allFinished = true;
        for (int index = 0; index < size; index++) {
            TransitionAnimation transition = (TransitionAnimation) list.get(index);
            DeferredValue isFinished = transition.finished;
            DeferredValue finishedState = transition.finished;

            if (!(Boolean) isFinished.getValue()) {
                // With useZeroOffset, each animation jumps to its total duration; otherwise
                // valueAt receives playTimeNanos exactly as passed in.
                long typedPlayTime = useZeroOffset
                    ? transition.animation().totalDurationNanos()
                    : playTimeNanos;
                Object aniValue = transition.animation().valueAt(typedPlayTime);
                transition.value.setValue(aniValue);
                transition.velocity = transition.animation().velocityAt(typedPlayTime);
                // An animation marked finished is skipped on later calls, and its last value and
                // velocity stay.
                if (transition.animation().isFinishedAt(typedPlayTime)) {
                    finishedState.setValue(Boolean.TRUE);
                }
            }
            // One animation that is not finished keeps allFinished false; an empty list leaves it
            // true.
            if (!(Boolean) finishedState.getValue()) {
                allFinished = false;
            }
        }
        StateList children = this.childTransitions;
        int childCount = children.size();
        for (int index = 0; index < childCount; index++) {
            TransitionAnimationState child = (TransitionAnimationState) children.get(index);
            // A child is advanced only while its target differs from its current state. The check
            // repeats after advancing, because the child's own reset may have settled it.
            if (!ObjectUtils.areEqual(child.currentState.getValue(), child.getCurrentState())) {
                child.updateToTime(playTimeNanos, useZeroOffset);
            }
            if (!ObjectUtils.areEqual(child.currentState.getValue(), child.getCurrentState())) {
                allFinished = false;
            }
        }
        // Once every animation and child has settled, the start time and running flag are cleared
        // and the holder's state moves to the target.
        if (allFinished) {
            reset();
        }
    }

    public final void reset() {
        // Long.MIN_VALUE marks the transition as not started, so the next updateToTime records a
        // new start time.
        this.startTime.setLong(Long.MIN_VALUE);
        TransitionStateHolder holder = this.scope;
        if (holder != null) {
            Object value = this.currentState.getValue();
            ((DeferredValue) holder.currentState).setValue(value);
        }
        this.playTime.setLong(0L);
        ((DeferredValue) holder.runningState).setValue(Boolean.FALSE);

        StateList children = this.childTransitions;
        int size = children.size();
        // Resets every child recursively, so a settled tree starts fresh on its next run.
        for (int index = 0; index < size; index++) {
            ((TransitionAnimationState) children.get(index)).reset();
        }
    }

    @Override
    public String toString() {
        StateList list = this.animations;
        int size = list.size();
        String holder = "Transition animation values: ";
        for (int index = 0; index < size; index++) {
            TransitionAnimation animation = (TransitionAnimation) list.get(index);
            // Each animation is followed by ", ", including the last one; an empty list returns
            // just the prefix.
            holder = new StringBuilder(holder).append(animation).append(", ").toString();
        }
        return holder;
    }
}
