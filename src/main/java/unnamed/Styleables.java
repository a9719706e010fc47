/*
 * Two constant arrays of Android attribute ids, one for gradients and one for gradient items. Code
 * that reads values back relies on each id keeping its position.
 */
package unnamed;

/**
 * Attribute sets read from colour resources, in the order of their indices.
 */
public final class Styleables {
    // startColor, endColor, type, centerX, centerY, gradientRadius, tileMode, centerColor, startX, startY, endX, endY
    public static final int[] GRADIENT = {
        android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX,
        android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor,
        android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY
    };
    /**
     * Index 0 is an item's colour and index 1 is its offset.
     */
    public static final int[] GRADIENT_ITEM = {android.R.attr.color, android.R.attr.offset};

    private Styleables() {
    }
}
