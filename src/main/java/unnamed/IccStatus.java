/*
 * Three card-presence states; their declaration order must stay fixed because the ordinal carries
 * meaning.
 */
package unnamed;

/**
 * bmICCStatus of a CCID reply: the ordinal is the two low bits of bStatus.
 */
public enum IccStatus {
    ACTIVE,
    INACTIVE,
    NOT_PRESENT
}
