/*
 * Static helpers of mixed use: a spring-spec factory, a packer that boxes two floats into one
 * long-backed size, and a Bundle builder that chooses each put by the value's runtime type. It
 * also has a redraw request for a node and a text renderer that forwards to Texts.text.
 */
package unnamed;
import android.os.Bundle;
import android.os.Parcelable;
import java.io.Serializable;
import kotlin.Pair;

public final class Audit {
    private Audit() {
    }

    public static SpringSpec createSpring(float dampingRatio, float stiffness) {
        return new SpringSpec(dampingRatio, stiffness);
    }

    /**
     * A boxed size of width by height.
     */
    public static SizeValue of(float width, float height) {
        // Width's raw bits go in the upper 32 bits and height's in the lower 32. The mask stops a
        // negative height, such as -1.0f with bits 0xBF800000, from sign-extending over the width
        // half.
        return SizeValue.box(((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xFFFFFFFFL));
    }


    /**
     * A bundle holding each pair's value under its key, put by the value's type.
     */
    public static Bundle bundleOf(Pair... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        // Types are tested in order and the first match wins. Bundle is tested before Parcelable,
        // which Bundle also implements, and a String matches CharSequence before Serializable.
        for (Pair pair : pairs) {
            String key = (String) pair.getFirst();
            Object value = pair.getSecond();
            // A null value is stored as a null string, so the key still exists in the bundle.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Byte) {
                bundle.putByte(key, (Byte) value);
            } else if (value instanceof Character) {
                bundle.putChar(key, (Character) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                bundle.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Short) {
                bundle.putShort(key, (Short) value);
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else {
                // Any other type fails with its canonical class name and the key, for example a
                // plain Object.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '"');
            }
        }
        return bundle;
    }

    /**
     * A plain text in style (null: the theme's body style), laid out in at most maxLines lines.
     */
    /** Asks the owner to draw the draw node's layout node again. */
    public static void track(InputListener node) {
        LayoutNode.invalidateNode(NodeUtils.getLayoutNode(node));
    }

    public static void render(String text, ChainableModifier modifier, TextStyle style, int overflow, boolean softWrap, int maxLines,
                              int minLines, Scope composer, int changed, int defaults) {
        // Most text options go through as zero or null defaults. Only text, modifier, softWrap,
        // the line limits, style and the composer arguments are forwarded.
        Texts.text(text, modifier, 0L, 0L, null, null, 0L, null, 0L, 0, softWrap, maxLines, minLines, style, composer, changed, 0, 0);
    }
}
