/*
 * Holds one attribute table per vector drawable tag kind (vector, group, path, clip path), plus a
 * factory for bounded message channels. A tag's values are looked up by position in its table, so
 * reordering an array changes which attribute each index stands for.
 */
package unnamed;

/** The android attributes read from the tags of a vector drawable, in the order their indices are read. */
public final class ObjectChecks {
    public static final int[] VECTOR_ATTRS = {android.R.attr.name, android.R.attr.tint, android.R.attr.height,
            android.R.attr.width, android.R.attr.alpha, android.R.attr.autoMirrored, android.R.attr.tintMode,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    public static final int[] GROUP_ATTRS = {android.R.attr.name, android.R.attr.pivotX, android.R.attr.pivotY,
            android.R.attr.scaleX, android.R.attr.scaleY, android.R.attr.rotation, android.R.attr.translateX,
            android.R.attr.translateY};
    public static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData,
            android.R.attr.strokeColor, android.R.attr.strokeWidth, android.R.attr.trimPathStart,
            android.R.attr.trimPathEnd, android.R.attr.trimPathOffset, android.R.attr.strokeLineCap,
            android.R.attr.strokeLineJoin, android.R.attr.strokeMiterLimit, android.R.attr.strokeAlpha,
            android.R.attr.fillAlpha, android.R.attr.fillType};
    /**
     * Clip paths carry only a name and path data, no paint or stroke attributes.
     */
    public static final int[] CLIP_PATH_ATTRS = {android.R.attr.name, android.R.attr.pathData};

    /**
     * Only static members are used; no instance is ever made.
     */
    private ObjectChecks() {
    }

    /** A channel of the capacity that, when full, waits (SUSPEND) or drops its oldest element (DROP_OLDEST). */
    public static MessageChannel createChannel(int capacity, DispatchMode mode) {
        // The buffer gets the capacity first. dropOldest is set only for DROP_OLDEST, so SUSPEND,
        // any other mode and a null mode all leave it false.
        ChannelBuffer channel = new ChannelBuffer(capacity);
        channel.dropOldest = mode == DispatchMode.DROP_OLDEST;
        return channel;
    }
}
