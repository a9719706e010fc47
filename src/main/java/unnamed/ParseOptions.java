/*
 * Holds a single requireComplete flag; DEFAULT is one shared instance with the flag set to true,
 * and the flag cannot change after construction.
 */
package unnamed;

/**
 * How strictly an archive is parsed: DEFAULT requires the outer structure to fill the input.
 */
public final class ParseOptions {
    public static final ParseOptions DEFAULT = new ParseOptions(true);

    public final boolean requireComplete;

    public ParseOptions(boolean requireComplete) {
        this.requireComplete = requireComplete;
    }
}
