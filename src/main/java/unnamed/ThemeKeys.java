/*
 * Shared keys for scrolling semantics; because ThemeKey compares by identity, code must use these
 * same instances for them to match.
 */
package unnamed;

/**
 * Semantics property keys of scrolling containers.
 */
public final class ThemeKeys {
    private ThemeKeys() {
    }

    public static final ThemeKey traversalGroup = new ThemeKey("IsTraversalGroup");
    public static final ThemeKey verticalScrollRange = new ThemeKey("VerticalScrollAxisRange");
    public static final ThemeKey horizontalScrollRange = new ThemeKey("HorizontalScrollAxisRange");
}
