/*
 * Makes a modifier clickable in two ways at once: a semantics OnClick action and a tap handler
 * from pointer input.
 */
package unnamed;

import kotlin.Unit;

public final class MiscOps {
    private MiscOps() {
    }

    /**
     * Marks the node clickable: its OnClick action and a tap on it run onClick while enabled; a disabled node is
     * marked Disabled.
     */
    public static ChainableModifier clickable(ChainableModifier modifier, boolean enabledArg, String onClickLabel, Action onClick, int defaults) {
        // Bit 0 of defaults: enabled not given, so true.
        boolean enabled = enabledArg || (defaults & 1) != 0;
        ChainableModifier marked = SemanticsModifiers.semantics(modifier, true, config -> {
            SemanticsConfig semantics = (SemanticsConfig) config;
            // Returns whether it ran, so the OnClick of a disabled node gives false and does not
            // call onClick.
            semantics.props.put(ActionKeys.ON_CLICK, (Action) () -> {
                if (enabled) {
                    onClick.invoke();
                }
                return enabled;
            });
            if (!enabled) {
                semantics.props.put(SemanticsKeys.DISABLED, Unit.INSTANCE);
            }
            return Unit.INSTANCE;
        });
        // The tap handler wraps the semantics modifier and gets the same enabled flag and onClick.
        return PointerInputModifiers.tapToClick(marked, enabled, onClick);
    }
}
