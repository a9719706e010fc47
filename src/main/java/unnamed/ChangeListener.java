/*
 * Theme setter that sets isMatched once it is handed the target instance itself; nothing here ever
 * resets the flag.
 */
package unnamed;

public final class ChangeListener implements ThemeSetter {
    public LayoutMeasurer target;
    public boolean isMatched;

    @Override
    public final void set(ThemeKey themeKey, Object obj) {
        if (obj == this.target) {
            this.isMatched = true;
        }
    }
}
