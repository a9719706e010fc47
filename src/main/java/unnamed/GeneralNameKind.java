/*
 * Enumerates the two supported choices; MAILBOX has ordinal 0 and DIRECTORY_NAME has ordinal 1.
 */
package unnamed;

/**
 * The GeneralName choices a timestamp's tsa field may hold: rfc822Name [1] and directoryName [4].
 */
public enum GeneralNameKind {
    MAILBOX,
    DIRECTORY_NAME
}
