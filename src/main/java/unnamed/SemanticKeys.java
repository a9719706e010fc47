package unnamed;

/** Keys of semantics properties set by the toolkit's composables. */
public final class SemanticKeys {
    public static final ThemeKey flagged = new ThemeKey("Flagged");
    public static final ThemeKey contentDescription = new ThemeKey("ContentDescription");
    public static final ThemeKey role = new ThemeKey("Role");
    public static final ThemeKey editableText = new ThemeKey("EditableText");

    private SemanticKeys() {
    }
}
