/*
 * The finished, mutable form of a group: transform floats, clip path data and a children list, all
 * assigned field by field.
 */
package unnamed;

import java.util.List;

/**
 * A group of a built vector image: transform, clip path and children (groups and paths).
 */
public final class GroupNode {
    public String name;
    public float rotation;
    public float pivotX;
    public float pivotY;
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;
    public List clipPathData;
    public List children;
}
