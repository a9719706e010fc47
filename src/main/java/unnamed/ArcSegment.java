/*
 * A plain mutable record of one motion segment: its time span, its start and end points, and the
 * ellipse or line geometry. It holds no logic, so whoever fills it must keep the fields
 * consistent.
 */
package unnamed;

/**
 * One segment of an arc motion row: a quarter ellipse with its arc-length lookup, or a straight
 * line (NaN ellipse axes, pivot holding the velocity components).
 */
public final class ArcSegment {
    public float startTime;
    public float endTime;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float verticalSign;
    public float inverseDuration;
    public float[] lookup;
    public float ellipseWidth;
    public float ellipseHeight;
    public float pivotX;
    public float pivotY;
    public float arcLength;
    public float velocity;
    public boolean linear;
}
