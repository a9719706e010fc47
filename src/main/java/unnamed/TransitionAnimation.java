/*
 * updateTargetValue stores the endpoints and spec, marks the animation finished when the endpoints
 * are equal, and builds a SpringAnimation to record its duration. SpringAnimation solves the
 * damped spring in closed form for each vector component, with time measured from zero. It finds
 * its duration by stepping forward in milliseconds until every component settles. settle and
 * animateTo write the target into value at once, so those paths never consult valueAt or
 * velocityAt. velocity, when it is set and has the right length, seeds the spring's starting
 * velocity.
 */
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
    /**
     * True when the endpoints given to updateTargetValue are equal; starts true before any update.
     */
    public final DeferredValue finished = StateFactories.mutableStateOf(Boolean.TRUE);
    /**
     * Set from each new spring's settle time; stays 0 until updateTargetValue runs.
     */
    public final LongState durationNanos = new LongState(0L);
    /** -2 marks the animation for a restart from its current value and velocity. */
    public final FloatValue resetValue = new FloatValue(-1.0f);
    public AnimationVector velocity;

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
        // Uses Objects.equals, so two null endpoints also count as finished.
        this.finished.setValue(Boolean.valueOf(java.util.Objects.equals(initialValue, targetValue)));
        // Builds a whole new spring, including its duration search, only to read its total
        // duration.
        this.durationNanos.setLong(animation().totalDurationNanos());
    }

    /** The spring from the initial to the target value, starting at the current velocity. */
    public SpringAnimation animation() {
        AnimationVector start = (AnimationVector) this.converter.convertToVector.apply(this.initialValue);
        AnimationVector end = (AnimationVector) this.converter.convertToVector.apply(this.targetValue);
        // When no spec was given, a SpringSpec built from 1.0f and 1500.0f is used instead.
        SpringSpec springSpec = this.spec != null ? this.spec : new SpringSpec(1.0f, 1500.0f);
        return new SpringAnimation(this.converter, springSpec, start, end, this.velocity);
    }

    /**
     * A damped spring over each component of a vector, per the spec's damping ratio and stiffness;
     * it ends when every component is within 0.01 of the target and nearly still.
     */
    public static final class SpringAnimation {
        private static final float THRESHOLD = 0.01f;
        private final TwoWayConverter converter;
        private final double damping;
        private final double omega;
        private final AnimationVector start;
        private final AnimationVector end;
        private final AnimationVector startVelocity;
        private final long durationNanos;

        public SpringAnimation(TwoWayConverter converter, SpringSpec spec, AnimationVector start, AnimationVector end, AnimationVector startVelocity) {
            this.converter = converter;
            this.damping = spec.dampingRatio;
            // omega is sqrt(stiffness), the natural frequency for unit mass; for example,
            // stiffness 1500 gives about 38.7 per second.
            this.omega = Math.sqrt(spec.stiffness);
            this.start = start;
            this.end = end;
            // A missing velocity, or one with a different component count, is replaced by a fresh
            // vector of the right length, so component never indexes past the end.
            this.startVelocity = startVelocity != null && startVelocity.values.length == start.values.length ? startVelocity : new AnimationVector(start.values.length);
            long duration = 0L;
            long step = 1_000_000L;
            // Steps 1 ms at a time up to a 60 s cap, so the duration is a whole number of
            // milliseconds and a spring that never settles reports 60 s; every step solves every
            // component again.
            while (duration < 60_000_000_000L && !isSettled(duration)) {
                duration += step;
            }
            this.durationNanos = duration;
        }

        private boolean isSettled(long timeNanos) {
            for (int i = 0; i < start.values.length; i++) {
                double[] state = component(i, timeNanos);
                // Position error and velocity must both be within 0.01, in the vector's own units,
                // for every component.
                if (Math.abs(state[0] - end.values[i]) > THRESHOLD || Math.abs(state[1]) > THRESHOLD) {
                    return false;
                }
            }
            return true;
        }

        /** Position and velocity of component i at timeNanos. */
        private double[] component(int i, long timeNanos) {
            // Time is in seconds; the solution works in displacement from the target, with x0 =
            // start - end, and adds end back on return.
            double t = timeNanos / 1e9;
            double x0 = start.values[i] - end.values[i];
            double v0 = startVelocity.values[i];
            double w = omega;
            double z = damping;
            double x;
            double v;
            // Overdamped, with a ratio above 1: two real decay rates r1 and r2, and c1 and c2
            // chosen so that x(0) = x0 and x'(0) = v0.
            if (z > 1.0) {
                double root = Math.sqrt(z * z - 1.0);
                double r1 = -w * (z - root);
                double r2 = -w * (z + root);
                double c2 = (v0 - r1 * x0) / (r2 - r1);
                double c1 = x0 - c2;
                x = c1 * Math.exp(r1 * t) + c2 * Math.exp(r2 * t);
                v = c1 * r1 * Math.exp(r1 * t) + c2 * r2 * Math.exp(r2 * t);
            } else if (z == 1.0) {
                double c1 = x0;
                double c2 = v0 + w * x0;
                double e = Math.exp(-w * t);
                x = (c1 + c2 * t) * e;
                v = (c2 - w * (c1 + c2 * t)) * e;
            } else {
                // Underdamped: it oscillates at wd = w * sqrt(1 - z^2); for example, ratio 0.5 and
                // stiffness 100 give w 10 and wd about 8.66. A ratio of 0 never decays, so the
                // duration search stops at the cap.
                double wd = w * Math.sqrt(1.0 - z * z);
                double c1 = x0;
                double c2 = (v0 + z * w * x0) / wd;
                double e = Math.exp(-z * w * t);
                x = e * (c1 * Math.cos(wd * t) + c2 * Math.sin(wd * t));
                v = e * ((c2 * wd - z * w * c1) * Math.cos(wd * t) - (c1 * wd + z * w * c2) * Math.sin(wd * t));
            }
            return new double[] {x + end.values[i], v};
        }

        public long totalDurationNanos() {
            return durationNanos;
        }

        public boolean isFinishedAt(long playTimeNanos) {
            return playTimeNanos >= durationNanos;
        }

        public Object valueAt(long playTimeNanos) {
            // At or past the duration, the exact end vector is returned rather than the solved
            // position, so the last frame lands on the target.
            if (isFinishedAt(playTimeNanos)) {
                return converter.convertFromVector.apply(end);
            }
            AnimationVector value = new AnimationVector(start.values.length);
            for (int i = 0; i < value.values.length; i++) {
                // Each component's position is narrowed to float.
                value.values[i] = (float) component(i, playTimeNanos)[0];
            }
            return converter.convertFromVector.apply(value);
        }

        public AnimationVector velocityAt(long playTimeNanos) {
            AnimationVector value = new AnimationVector(start.values.length);
            // At or past the duration, the fresh vector is returned unchanged.
            if (!isFinishedAt(playTimeNanos)) {
                for (int i = 0; i < value.values.length; i++) {
                    value.values[i] = (float) component(i, playTimeNanos)[1];
                }
            }
            return value;
        }
    }

    /** Jumps to the target value, passing it through the converter as an animation frame would. */
    public void settle() {
        // Writes value whatever the spring state is; finished and durationNanos are not changed
        // here.
        Object vector = this.converter.convertToVector.apply(this.targetValue);
        this.value.setValue(this.converter.convertFromVector.apply(vector));
    }

    /** Animates from the current value to target (here it settles at once, as the build's animations do). */
    public Object animateTo(Object target, SpringSpec spec) {
        // The shown value becomes the new initial value, so finished turns true when target equals
        // what is already shown.
        updateTargetValue(getValue(), target, spec);
        settle();
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object getValue() {
        return this.value.getValue();
    }
}
