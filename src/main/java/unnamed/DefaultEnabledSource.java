/*
 * Gives implementers of EnabledSource an isEnabled that returns false unless overridden.
 */
package unnamed;

public interface DefaultEnabledSource extends EnabledSource {
    @Override
    public default boolean isEnabled() { return false; }
}
