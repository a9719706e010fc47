/*
 * A ring buffer of 20 values with timestamps; velocity reads the samples back from the oldest to
 * the newest.
 */
package unnamed;

/** The last samples of one axis with their times, oldest overwritten first. */
public final class TimeSeries {
    public static final int CAPACITY = 20;

    public final float[] values = new float[CAPACITY];
    public final long[] times = new long[CAPACITY];
    public int index = -1;
    public int count;

    public void add(float value, long time) {
        // index starts at -1, so the first sample lands in slot 0, and after 20 samples the next
        // one overwrites slot 0.
        index = (index + 1) % CAPACITY;
        values[index] = value;
        times[index] = time;
        if (count < CAPACITY) {
            count++;
        }
    }

    /** Units per second between the oldest and the newest sample kept; 0 with fewer than two. */
    public float velocity() {
        if (count < 2) {
            return 0.0f;
        }
        // The oldest slot lies count - 1 behind index, wrapped; with index 2 and count 20 that is
        // slot 3.
        int oldest = (index - count + 1 + CAPACITY) % CAPACITY;
        long span = times[index] - times[oldest];
        if (span <= 0) {
            return 0.0f;
        }
        float distance = 0.0f;
        // Adds the value of every sample after the oldest and leaves the oldest's own value out;
        // values 0, 5 and 5 over 100 ms give 10 * 1000 / 100 = 100 per second.
        for (int i = 1; i < count; i++) {
            distance += values[(oldest + i) % CAPACITY];
        }
        return distance * 1000.0f / span;
    }
}
