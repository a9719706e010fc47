/*
 * Provides a PIN text transform that hides every character behind a bullet.
 */
package unnamed;

public final class KeyboardDefaults {
    /** Shows each character of a PIN as a bullet; offsets map one to one. */
    public static final TextTransform PIN = text -> {
        // The length is kept, so "1234" shows four bullets and the untransformed offset mapping
        // still fits.
        char[] masked = new char[text.length()];
        java.util.Arrays.fill(masked, '\u2022');
        TransformedText result = new TransformedText();
        result.text = new NfcTag(new String(masked));
        result.offsetMapping = Transforms.none.filter(text).offsetMapping;
        return result;
    };

    private KeyboardDefaults() {
    }
}
