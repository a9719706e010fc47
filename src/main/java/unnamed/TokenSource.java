/*
 * The private constructor keeps NEXT the only instance; apply casts its argument to RegexMatch and
 * returns next().
 */
package unnamed;

/**
 * NEXT: the match after the given one.
 */
public final class TokenSource implements Transformer {
    public static final TokenSource NEXT = new TokenSource();

    private TokenSource() {
    }

    @Override
    public Object apply(Object match) {
        return ((RegexMatch) match).next();
    }
}
