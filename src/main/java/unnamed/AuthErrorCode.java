/*
 * The five reasons an authentication attempt can fail, as carried by AuthErrorResult.
 */
package unnamed;

public enum AuthErrorCode {
    BRIDGE_ERROR,
    CARD_UNAVAILABLE,
    REJECTED,
    TRANSPORT_ERROR,
    INVALID_CARD_ACCESS
}
