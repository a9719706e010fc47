/*
 * Tracks the focus interactions still in effect and tells the owner only when the overall focused
 * state flips.
 */
package unnamed;

import java.util.List;

/**
 * Collectors of a node's interaction stream, chosen by kind; kind 2 (the only one made) keeps the
 * focus events still in effect in items and, when the node's focus changes with them, stores it in
 * the owner and starts its animations toward the new state.
 */
public final class ContinuationWrapper implements Transformer {
    public final byte kind;
    public List items;
    public ScopedLoader owner;

    public ContinuationWrapper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object event) {
        // A FocusEvent is added, and an UnfocusEvent removes the focus event named as its origin.
        // Any other event changes nothing but still goes through the check below.
        if (event instanceof FocusEvent) {
            this.items.add(event);
        } else if (event instanceof UnfocusEvent) {
            this.items.remove(((UnfocusEvent) event).origin);
        }
        boolean focused = !this.items.isEmpty();
        ScopedLoader owner = this.owner;
        // The owner is updated and its workers launched only on a flip, such as the first focus or
        // removing the last one. A second overlapping focus does neither.
        if (owner.isLoading != focused) {
            owner.isLoading = focused;
            owner.launchWorkers();
        }
        return kotlin.Unit.INSTANCE;
    }
}
