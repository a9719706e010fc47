/*
 * Kinds of CCID exchange failure: oversized command, transport, malformed reply, time-extension
 * limit.
 */
package unnamed;

public enum CcidErrorKind {
    COMMAND_TOO_LONG,
    TRANSPORT,
    MALFORMED_RESPONSE,
    TIME_EXTENSION_LIMIT
}
