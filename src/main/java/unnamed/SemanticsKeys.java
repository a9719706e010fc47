/*
 * Gathers the semantics keys used for accessibility, autofill and test tags as shared static
 * instances that every reader and writer must use. Because SemanticsKey has no equals override, a
 * lookup matches only these exact objects. A new key built with the same name, or the ThemeKey of
 * the same name in SemanticKeys, is a different key. The class has a private constructor and
 * exists only as a namespace.
 */
package unnamed;

public final class SemanticsKeys {
    /**
     * A plain String rather than a SemanticsKey, so it cannot be used as a key in a property map.
     */
    public static final String AUTOFILL_FIELD = "AutofillField";

    public static final SemanticsKey CONTENT_DESCRIPTION = new SemanticsKey("ContentDescription");
    public static final SemanticsKey DATA_TYPE = new SemanticsKey("ContentDataType");
    public static final SemanticsKey CONTENT_TYPE = new SemanticsKey("ContentType");
    public static final SemanticsKey AUTOFILL_VALUE = new SemanticsKey("AutofillValue");
    public static final SemanticsKey EDITABLE_TEXT = new SemanticsKey("EditableText");
    public static final SemanticsKey FOCUSED = new SemanticsKey("Focused");
    public static final SemanticsKey MAX_TEXT_LENGTH = new SemanticsKey("MaxTextLength");
    public static final SemanticsKey PASSWORD = new SemanticsKey("Password");
    public static final SemanticsKey IS_SENSITIVE_DATA = new SemanticsKey("IsSensitiveData");
    public static final SemanticsKey ROLE = new SemanticsKey("Role");
    public static final SemanticsKey SELECTED = new SemanticsKey("Selected");
    public static final SemanticsKey TOGGLE_STATE = new SemanticsKey("ToggleableState");
    public static final SemanticsKey DISABLED = new SemanticsKey("Disabled");
    public static final SemanticsKey TEXT = new SemanticsKey("Text");
    public static final SemanticsKey FILL_DATA = new SemanticsKey("FillableData");

    private SemanticsKeys() {
    }

    /**
     * Declared after the constructor, but initialised with the other statics in declaration order
     * when the class loads.
     */
    public static final SemanticsKey VERTICAL_SCROLL = new SemanticsKey("VerticalScrollAxisRange");
    public static final SemanticsKey HORIZONTAL_SCROLL = new SemanticsKey("HorizontalScrollAxisRange");
    public static final SemanticsKey HIDDEN = new SemanticsKey("HideFromAccessibility");
    public static final SemanticsKey INVISIBLE = new SemanticsKey("InvisibleToUser");
    public static final SemanticsKey TEST_TAG = new SemanticsKey("TestTag");
    public static final SemanticsKey CLIP_BOUNDS = new SemanticsKey("ClipBounds");
}
