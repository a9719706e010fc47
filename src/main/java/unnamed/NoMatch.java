/*
 * A singleton marker with a private constructor, so comparing against INSTANCE by identity is
 * enough.
 */
package unnamed;

/** A built value matched none of the expected ones. */
public final class NoMatch {
    public static final NoMatch INSTANCE = new NoMatch();

    private NoMatch() {
    }

    @Override
    public String toString() {
        return "NoMatch";
    }
}
