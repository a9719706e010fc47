/*
 * Wraps one int: equality, hash and name all follow value, and of builds a new instance on every
 * call.
 */
package unnamed;

/**
 * Upright (0) or italic (1) glyphs.
 */
public final class FontStyle {
    public final int value;

    public FontStyle(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FontStyle && ((FontStyle) other).value == this.value;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override
    public String toString() {
        // Values other than 0 and 1 are accepted but print as Invalid.
        return this.value == 0 ? "Normal" : this.value == 1 ? "Italic" : "Invalid";
    }

    public static FontStyle of(int value) {
        return new FontStyle(value);
    }
}
