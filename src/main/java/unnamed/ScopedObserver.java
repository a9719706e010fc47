/*
 * Pairs an owner with a change observer and forwards a change only while the owner's observerRef
 * still points to this instance. Once another observer replaces it, calls stop reaching this
 * observer.
 */
package unnamed;

public final class ScopedObserver {
    public final ScopeOwner owner;
    public final ChangeObserver observer;

    public ScopedObserver(ScopeOwner owner, ChangeObserver changeObserver) {
        this.owner = owner;
        this.observer = changeObserver;
    }

    public final void notifyChange(final TextSelection selectionStart, final TextSelection other) {
        if (ObjectUtils.areEqual((ScopedObserver) this.owner.observerRef.get(), this)) {
            this.observer.onChange(selectionStart, other);
        }
    }
}
