/*
 * Captures the arguments of one ClickableListItem call so the composer can rerun it.
 */
package unnamed;

/**
 * Recomposes Validator.ClickableListItem with the arguments of its last run.
 */
public final class ListItemRestartLambdas implements BinaryAction {
    public final byte kind;
    public String title;
    public String testTag;
    public Action onClick;
    public Content trailing;

    public ListItemRestartLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object composer, Object force) {
        // Only composer is passed on; the changed flags are rebuilt from 1 on every rerun.
        Validator.INSTANCE.ClickableListItem(this.title, this.testTag, this.onClick, this.trailing, (Scope) composer,
                OffsetPacker.updateChangedFlags(1));
        return kotlin.Unit.INSTANCE;
    }
}
