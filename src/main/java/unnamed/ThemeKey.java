/*
 * A named semantics key compared by identity, since equals is not overridden; its name is only
 * used when it is printed.
 */
package unnamed;

/**
 * Key of one semantics property, named for printing.
 */
public final class ThemeKey {
    public final String name;

    public ThemeKey(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "SemanticsPropertyKey: " + name;
    }
}
