/*
 * An Exception that keeps its message and source; the line, column, code, text and mode arguments
 * are not stored.
 */
package unnamed;

public final class ParseFailure extends Exception {
    public final ParseSource source;

    public ParseFailure(ParseSource source, String message, int line, int column, int code, String unused, int mode) {
        super(message);
        this.source = source;
    }
}
