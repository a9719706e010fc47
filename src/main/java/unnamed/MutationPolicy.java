/*
 * Decides whether a new state value counts as equal to the old one. The rule is picked by a byte
 * kind, and the three shared instances cover the kinds in use.
 */
package unnamed;

import java.util.Objects;

/**
 * The three state mutation policies: never equal, structural (equals) and referential (==).
 */
public final class MutationPolicy implements Keyed {
    public static final MutationPolicy NEVER_EQUAL = new MutationPolicy((byte) 0);
    public static final MutationPolicy STRUCTURAL = new MutationPolicy((byte) 1);
    public static final MutationPolicy REFERENTIAL = new MutationPolicy((byte) 2);

    public final byte kind;

    public MutationPolicy(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean areEqual(Object a, Object b) {
        switch (kind) {
            case 0:
                // Kind 0 answers false even for the same object, so every write counts as a
                // change.
                return false;
            case 1:
                return Objects.equals(a, b);
            // Any kind other than 0 or 1, not only 2, lands here and compares by reference.
            default:
                return a == b;
        }
    }
}
