/*
 * Value holder for a fling's initial velocity, distance and duration, compared by value.
 */
package unnamed;

public final class FlingInfo2 {
    public float initialVelocity;
    public float distance;
    public long duration;

    @Override
    public boolean equals(final Object other) {
        if (this == other)
            return true;
        if (!(other instanceof final FlingInfo2 that)) return false;
        // Float.compare makes NaN equal to NaN and keeps 0.0 and -0.0 distinct, which matches
        // Float.hashCode in hashCode.
        if (Float.compare(this.initialVelocity, that.initialVelocity) != 0) return false;
        if (Float.compare(this.distance, that.distance) != 0) return false;
        return this.duration == that.duration;
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.initialVelocity);
        result = 31 * result + Float.hashCode(this.distance);
        result = 31 * result + Long.hashCode(this.duration);
        return result;
    }

    @Override
    public String toString() {
        return "FlingInfo(initialVelocity=" + this.initialVelocity + ", distance=" + this.distance + ", duration=" + this.duration + ")";
    }
}
