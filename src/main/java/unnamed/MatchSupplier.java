/*
 * On each invoke, searches input from index 0 with regex's find and returns its result; both
 * fields must be set first.
 */
package unnamed;

/**
 * Kind 5: the first match of regex in input.
 */
public final class MatchSupplier implements Action {
    public final byte kind;
    public PatternFinder regex;
    public CharSequence input;

    public MatchSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return regex.find(input, 0);
    }
}
