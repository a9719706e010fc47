/*
 * A one-method contract that applies an SdpPadding value to a target.
 */
package unnamed;

/**
 * Applies a value to its target.
 */
public interface Resolver4 {
    void applyTo(SdpPadding value);
}
