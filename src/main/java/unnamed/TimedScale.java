/*
 * Holds position, size, rotation, scale and elevation values with a timestamp; scales default to
 * 1, elevation to 8, and the timestamp to TimestampDefaults.initial.
 */
package unnamed;

public final class TimedScale {
    public float x;
    public float y;
    public float width;
    public float height;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public float elevation;
    public long timestamp;

    public TimedScale(){
        scaleX = 1.0f;
        scaleY = 1.0f;
        elevation = 8.0f;
        // The marker value itself is not used.
        final int marker = TimestampDefaults.marker;
        timestamp = TimestampDefaults.initial;
    }
}
