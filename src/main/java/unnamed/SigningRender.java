/*
 * Holds a snapshot of one DocumentSigningContent call and replays it when apply runs on the Scope
 * it is given. The force argument is not used.
 */
package unnamed;

import java.util.List;

/**
 * Recomposes Asn1Prefixes.DocumentSigningContent with the arguments of its last run.
 */
public final class SigningRender implements BinaryAction {
    public boolean checked;
    public List<?> items;
    public boolean expanded;
    public String message;
    public boolean pinRequired;
    public boolean showExtra;
    public SigningState status;
    public Action onPrimary;
    public Action onSecondary;
    public BinaryAction onSubmit;
    public int changedFlags;

    @Override
    public Object apply(Object composer, Object force) {
        // The arguments are passed in their stored order. changedFlags goes through
        // OffsetPacker.updateChangedFlags with its lowest bit set.
        Asn1Prefixes.DocumentSigningContent(this.checked, this.items, this.expanded, this.message, this.pinRequired,
                this.showExtra, this.status, this.onPrimary, this.onSecondary, this.onSubmit, (Scope) composer,
                OffsetPacker.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
