/*
 * One static flag, true unless some code sets it false.
 */
package unnamed;

/**
 * Switch for the press effects and actions that withOptionalEffects adds to a modifier.
 */
public final class EffectsConfig {
    public static boolean enabled = true;

    private EffectsConfig() {
    }
}
