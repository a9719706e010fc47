/*
 * The shared instance writes a static field, so the last value set is what every reader of
 * canFocus sees.
 */
package unnamed;

/**
 * The scope a focus-properties node fills while its children are visited: canFocus holds what the
 * node set, null when it set nothing.
 */
public final class FocusState {
    public static final FocusState INSTANCE = new FocusState();
    public static Object canFocus;

    public void setCanFocus(Object value) {
        canFocus = value;
    }
}
