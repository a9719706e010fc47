/*
 * Six outcomes, of which only the four VALID_ values name a protocol and a convention.
 */
package unnamed;

/**
 * How an answer-to-reset was judged: T=0 or T=1 in direct or inverse convention, invalid, or the
 * judging call itself failed.
 */
public enum AtrType {
    VALID_T0_DIRECT,
    VALID_T0_INVERSE,
    VALID_T1_DIRECT,
    VALID_T1_INVERSE,
    INVALID,
    BRIDGE_ERROR
}
