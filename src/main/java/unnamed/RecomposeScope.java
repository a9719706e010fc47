/*
 * Holds one restartable part of a composition together with the states it read, and forwards
 * invalidation to its composition.
 */
package unnamed;

import java.util.IdentityHashMap;

/**
 * The restartable part of a composition: block re-runs it (block.apply(composer, changed flags)).
 * It becomes invalid when a state it read changes.
 */
public final class RecomposeScope {
    public BinaryAction block;
    public final Composition composition;
    public Scope.Group group;
    public boolean invalid;
    public boolean used;
    boolean skipped;
    IdentityHashMap<Object, Boolean> pendingReads;
    /**
     * Identity maps, so two distinct state objects that are equal still count as separate reads.
     */
    IdentityHashMap<Object, Boolean> reads = new IdentityHashMap<>();

    public RecomposeScope(Composition composition) {
        this.composition = composition;
    }

    public boolean isValid() {
        // Valid only while both a group and a block are attached.
        return group != null && block != null;
    }

    public void invalidate() {
        composition.invalidate(this);
    }
}
