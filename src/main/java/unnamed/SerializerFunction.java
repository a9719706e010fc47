/*
 * Converts a text attribute into a storable value for the kind chosen at construction. Kinds 25
 * and 26 produce two-element lists in a fixed order that a matching restore must read back the
 * same way.
 */
package unnamed;

/**
 * The save half of the text-attribute savers, picked by kind: 24 a text decoration as its mask,
 * 25 a geometric transform as [scaleX, skewX], 26 a text indent as [firstLine, restLine], 27 a font
 * weight as its weight, 28 a baseline shift as its multiplier.
 */
public final class SerializerFunction implements BinaryAction {
    public final byte kind;

    public SerializerFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object scope, Object value) {
        // The scope argument is never read; only the value and kind decide the result.
        switch (kind) {
            case 24:
                return ((TextDecoration) value).mask;
            case 25:
                TextGeometricTransform transform = (TextGeometricTransform) value;
                return ObjectUtils.toList(transform.scaleX, transform.skewX);
            case 26:
                TextIndentValue indent = (TextIndentValue) value;
                return ObjectUtils.toList(indent.firstLine, indent.restLine);
            case 27:
                return ((FontWeight) value).weight;
            // Kind 28 and every kind not listed above end here, so a value that is not a
            // BaselineShift throws ClassCastException.
            default:
                return ((BaselineShift) value).multiplier;
        }
    }
}
