/*
 * A checked error from ArchiveParser.parse, for input that is not a DER SEQUENCE or has trailing
 * data.
 */
package unnamed;

/**
 * A prepared archive does not have the structure its timestamp is checked against.
 */
public final class ArchiveFormatException extends Exception {
    public ArchiveFormatException(String message) {
        super(message);
    }
}
