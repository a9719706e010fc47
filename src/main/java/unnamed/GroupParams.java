/*
 * Captures a group's transform and clip once, resolving each argument against a defaults bitmask,
 * then gathers children in its own list while the group is open. Only children changes after
 * construction; all other fields are final.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vector group while it is being built; its children are added until it is closed.
 */
public final class GroupParams {
    public final String name;
    public final float rotation;
    public final float pivotX;
    public final float pivotY;
    public final float scaleX;
    public final float scaleY;
    public final float translationX;
    public final float translationY;
    public final List clipPathData;
    public final ArrayList children = new ArrayList();

    /**
     * Each set bit of defaults replaces that argument with its default: 1 name (""), 2 rotation,
     * 4 pivotX, 8 pivotY (0), 16 scaleX, 32 scaleY (1), 64 translationX, 128 translationY (0),
     * 256 clipPathData (no clip).
     */
    public GroupParams(String name, float rotation, float pivotX, float pivotY, float scaleX, float scaleY,
            float translationX, float translationY, List clipPathData, int defaults) {
        this.name = (defaults & 1) != 0 ? "" : name;
        // Example: defaults 2 | 16 = 18 sets rotation to 0 and scaleX to 1 whatever was passed,
        // and keeps every other argument as given.
        this.rotation = (defaults & 2) != 0 ? 0.0f : rotation;
        this.pivotX = (defaults & 4) != 0 ? 0.0f : pivotX;
        this.pivotY = (defaults & 8) != 0 ? 0.0f : pivotY;
        this.scaleX = (defaults & 16) != 0 ? 1.0f : scaleX;
        this.scaleY = (defaults & 32) != 0 ? 1.0f : scaleY;
        this.translationX = (defaults & 64) != 0 ? 0.0f : translationX;
        this.translationY = (defaults & 128) != 0 ? 0.0f : translationY;
        // A null clipPathData also falls back to the empty list, so clipPathData is never null.
        this.clipPathData = (defaults & 256) != 0 || clipPathData == null ? Collections.emptyList() : clipPathData;
    }
}
