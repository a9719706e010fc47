/*
 * A value object whose equality compares kind by reference and whose hash is kind's hash, so a
 * null kind makes hashCode throw.
 */
package unnamed;

public final class Card implements CardElement {
    public VerificationError kind;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            return other instanceof Card && kind == ((Card) other).kind;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        return kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Card(kind=" + kind + ")";
    }
}
