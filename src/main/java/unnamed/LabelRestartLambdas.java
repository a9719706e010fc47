/*
 * Holds the text and changed flags of the last Validator.SectionLabel run and replays that call on
 * the composer it is given.
 */
package unnamed;

/**
 * Recomposes Validator.SectionLabel with the arguments of its last run.
 */
public final class LabelRestartLambdas implements BinaryAction {
    public final byte kind;
    public String text;
    public int changed;

    public LabelRestartLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        // Bit 0 is ORed into the stored flags before OffsetPacker.updateChangedFlags processes
        // them; the force argument is not consulted.
        Validator.INSTANCE.SectionLabel(this.text, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
