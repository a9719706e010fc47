/*
 * A helper that records a hash before handing a value to the node, in that order.
 */
package unnamed;

public final class KtUtils {

    /** Remembers the node's composite key hash and hands value to the node through block. */
    public static void updateCompositeHash(int hash, Scope composer, Object value, BinaryAction block) {
        composer.updateRememberedValue(hash);
        composer.apply(value, block);
    }
}
