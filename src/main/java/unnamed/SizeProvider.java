/*
 * Size limits for implementers; the defaults are a packed 48 by 48 size, 16 minimum height,
 * unbounded maximum height and scale 2.
 */
package unnamed;

public interface SizeProvider {
    long getMinSize();

    long getMaxSize();

    default long getDefaultSize() { return Asn1Prefixes.packFloatPair(48, 48); }

    default float getMinHeight() { return 16.0f; }

    default float getMaxHeight() { return Float.MAX_VALUE; }

    default float getScale() { return 2.0f; }

    float getStrokeWidth();
}
