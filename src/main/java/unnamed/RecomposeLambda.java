/*
 * Restart block shared by two Asn1Prefixes composables, which keeps their last arguments untyped
 * in first and second.
 */
package unnamed;

/**
 * Recomposes one of Asn1Prefixes' composables with the two arguments of its last run, chosen by
 * kind: 4 SigningCard(content, state), 14 SigningStatusText(status, message).
 */
public final class RecomposeLambda implements BinaryAction {
    public final byte kind;
    public Object first;
    public Object second;

    public RecomposeLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        int changed = OffsetPacker.updateChangedFlags(1);
        // Any kind other than 4 takes the SigningStatusText branch. first and second must hold
        // that branch's types, or the casts throw.
        if (kind == 4) {
            Asn1Prefixes.SigningCard((ChainableModifier) first, (Transformer) second, (Scope) composer, changed);
        } else {
            Asn1Prefixes.SigningStatusText((SigningState) first, (String) second, (Scope) composer, changed);
        }
        return kotlin.Unit.INSTANCE;
    }
}
