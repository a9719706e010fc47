/*
 * Invoked with a composer, it reruns LabeledSection with the saved title and content, ORing 1 into
 * the saved changed flags before passing them through updateChangedFlags.
 */
package unnamed;

/**
 * Recomposes Validator.LabeledSection with the arguments of its last run.
 */
public final class SectionRestartLambdas implements BinaryAction {
    public final byte kind;
    public String title;
    public Content content;
    public int changed;

    public SectionRestartLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        Validator.INSTANCE.LabeledSection(this.title, this.content, (Scope) composer, OffsetPacker.updateChangedFlags(this.changed | 1));
        return kotlin.Unit.INSTANCE;
    }
}
