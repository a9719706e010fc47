/*
 * A fixed-size float vector: the array length is set at construction and starts at zeros, while
 * its contents stay writable; equals and hashCode go by contents.
 */
package unnamed;

/**
 * The values an animation runs on, one float per dimension.
 */
public final class AnimationVector {
    public final float[] values;

    public AnimationVector(int size) {
        this.values = new float[size];
    }

    public void reset() {
        java.util.Arrays.fill(this.values, 0.0f);
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals compares floats by bit pattern, so vectors of different sizes differ, NaN
        // matches NaN, and 0.0 differs from -0.0.
        return other instanceof AnimationVector && java.util.Arrays.equals(((AnimationVector) other).values, this.values);
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(this.values);
    }

    @Override
    public String toString() {
        // For example, of(1, 2) prints as AnimationVector[1.0, 2.0].
        return "AnimationVector" + java.util.Arrays.toString(this.values);
    }

    /** A one-dimensional vector holding value. */
    public static AnimationVector of(float value) {
        AnimationVector vector = new AnimationVector(1);
        vector.values[0] = value;
        return vector;
    }

    /** A two-dimensional vector holding v1 and v2. */
    public static AnimationVector of(float v1, float v2) {
        AnimationVector vector = new AnimationVector(2);
        vector.values[0] = v1;
        vector.values[1] = v2;
        return vector;
    }
}
