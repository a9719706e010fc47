/*
 * Plain data holder for one vector path's command list, fill and stroke styling and trim settings,
 * with no behaviour; each field stays at Java's default of null or zero until set.
 */
package unnamed;

import java.util.List;

/**
 * A path of a built vector image: its commands, fill and stroke.
 */
public final class PathNode {
    public String name;
    public List pathData;
    public int pathFillType;
    public Brush fill;
    public float fillAlpha;
    public Brush stroke;
    public float strokeAlpha;
    public float strokeLineWidth;
    public int strokeLineCap;
    public int strokeLineJoin;
    public float strokeLineMiter;
    public float trimPathStart;
    public float trimPathEnd;
    public float trimPathOffset;
}
