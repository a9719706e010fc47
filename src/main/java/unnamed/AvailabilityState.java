/*
 * Three states, of which only CURRENT means the request still applies.
 */
package unnamed;

/** Whether a signing request's generation is still the one the provider offers. */
public enum AvailabilityState {
    CURRENT,
    UNAVAILABLE,
    GENERATION_CHANGED
}
