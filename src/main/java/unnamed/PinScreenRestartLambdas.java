/*
 * Keeps caller, onSubmit and onCancel from one ExternalKeyPinScreen call; apply reruns that screen
 * on the composer it receives with these stored values, ignores force, and passes
 * updateChangedFlags(1) as the changed mask.
 */
package unnamed;

/**
 * Recomposes Validator.ExternalKeyPinScreen (kind 5) with the arguments of its last run.
 */
public final class PinScreenRestartLambdas implements BinaryAction {
    public final byte kind;
    public String caller;
    public Transformer onSubmit;
    public Action onCancel;

    public PinScreenRestartLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        Validator.INSTANCE.ExternalKeyPinScreen(this.caller, this.onSubmit, this.onCancel, (Scope) composer,
                OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
