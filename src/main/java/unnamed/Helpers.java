/*
 * Unrelated static helpers: hash steps, string joins, certificate parsing, and composition helpers
 * for remembered hashes and composed modifiers. None of them keeps state between calls.
 */
package unnamed;

public abstract class Helpers {
    public static String concat(Object first, Object second, Object third) {
        // String.valueOf forces string joining from the start, and null arguments appear as the
        // text null.
        return String.valueOf(first) + second + third;
    }

    // One step of a data-class hash: (value + hash) * multiplier.
    public static int combineIntHash(int value, int hash, int multiplier) {
        // Example: value 3, hash 10 and multiplier 31 give (3 + 10) * 31 = 403.
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /** The certificate in the DER bytes (a copy is kept), or null when they are not exactly one X.509 certificate. */
    public static Certificate parseCertificate(byte[] der) {
        java.security.cert.X509Certificate certificate = TrustAnchorCache.parseCertificate(der);
        return certificate == null ? null : new Certificate(certificate, der.clone());
    }


    // One step of a running hash: hash * multiplier + value.
    public static int hashStep(int hash, int value, int multiplier) {
        // Example: hash 7, value 2 and multiplier 31 give 7 * 31 + 2 = 219.
        return hash * multiplier + value;
    }

    // Sets the node's composite key hash when the node is new or the remembered hash changed.
    public static void setCompositeHash(int hash, Scope scope, BinaryAction block, Scope composer) {
        // The int is boxed for the comparison, so a remembered Integer with the same value counts
        // as unchanged.
        if (scope.inserting || !java.util.Objects.equals(scope.rememberedValue(), hash)) {
            composer.updateRememberedValue(hash);
            composer.apply(hash, block);
        }
    }


    public static String appendAll(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        // Returns the builder's whole contents, including any text it held before.
        return builder.toString();
    }

    /** The modifier with each modifier made in composition replaced by what it composes to. */
    public static ChainableModifier materialize(Scope composer, ChainableModifier modifier) {
        // A chain with no composed element is returned as it is, without opening a group.
        if (!modifier.accepts(element -> element instanceof ComposedModifier)) {
            return modifier;
        }
        // The replace group and the end call bracket the fold, so the composed factories run
        // inside their own group.
        composer.startReplaceGroup(1219399079);
        ChainableModifier result = (ChainableModifier) modifier.runOn((acc, element) -> {
            // A factory's result may itself contain composed modifiers, so it is materialized
            // recursively.
            ChainableModifier next = element instanceof ComposedModifier
                    ? materialize(composer, ((ComposedModifier) element).factory(composer))
                    : (ChainableModifier) element;
            return ((ChainableModifier) acc).then(next);
        }, EmptyModifier.INSTANCE);
        composer.end(false);
        return result;
    }

    /** The owner of an attached node. */
    public static NodeOwner requireOwner(ModifierNode node) {
        if (!node.attached) {
            throw new IllegalStateException("This node is not attached to an owner");
        }
        // Every attached node gets the same shared owner.
        return NodeOwner.DEFAULT;
    }
}
