/*
 * Shared semantics keys, one per action a node can offer; each key carries the string given to it
 * as its name, and the class cannot be instantiated.
 */
package unnamed;

/**
 * Semantics keys of the actions a node offers.
 */
public final class ActionKeys {
    public static final SemanticsKey PRIMARY_ACTION = new SemanticsKey("PrimaryAction");
    public static final SemanticsKey ON_CLICK = new SemanticsKey("OnClick");
    public static final SemanticsKey ON_LONG_CLICK = new SemanticsKey("OnLongClick");
    public static final SemanticsKey REQUEST_FOCUS = new SemanticsKey("RequestFocus");
    public static final SemanticsKey SET_TEXT = new SemanticsKey("SetText");
    public static final SemanticsKey PERFORM_IME_ACTION = new SemanticsKey("PerformImeAction");

    private ActionKeys() {
    }

    /**
     * Its key name, SetTextSubstitution, differs from the field name.
     */
    public static final SemanticsKey TRANSLATED_TEXT = new SemanticsKey("SetTextSubstitution");
}
