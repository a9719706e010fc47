/*
 * A single constant, RESPONSE_MALFORMED, is the only code this enum offers.
 */
package unnamed;

public enum ResultCode {
    RESPONSE_MALFORMED
}
