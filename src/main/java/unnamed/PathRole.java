package unnamed;

/**
 * Which certificate of a signed document a path belongs to.
 */
public enum PathRole {
    DOCUMENT_SIGNER,
    TIMESTAMP_AUTHORITY
}
