/*
 * Works as a value with no fields: every instance equals every other and all hash to 0, so styles
 * holding one compare equal whatever instance they hold.
 */
package unnamed;

/**
 * Platform-specific span options; Android has none, so all instances are equal.
 */
public final class PlatformStyle {
    @Override
    public boolean equals(Object other) {
        return other instanceof PlatformStyle;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "PlatformSpanStyle()";
    }
}
