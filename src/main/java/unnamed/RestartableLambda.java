/*
 * Wraps a composable block so that each call runs in its own restart group and records the
 * RecomposeScope that ran it. update swaps the block and invalidates those scopes. apply runs
 * two-argument blocks and invoke runs blocks that take a leading argument; each prunes scopes that
 * have left the composition and leaves on the ended scope a block that repeats the call.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * A composable lambda with its own restart group: it recomposes alone when what it read changes,
 * and when its block is replaced by a different one.
 */
public final class RestartableLambda implements Content, ComposableFunction {
    public final int key;
    public Object block;
    /**
     * Scopes that ran the current block, kept without duplicates and pruned on every call.
     */
    private final ArrayList<RecomposeScope> scopes = new ArrayList<>();

    public RestartableLambda(int key, Object block) {
        this.key = key;
        this.block = block;
    }

    /**
     * Takes block in place of the current one; the scopes that ran the old one become invalid.
     */
    public void update(Object newBlock) {
        // Compares by identity, so passing the same block object does nothing.
        if (block == newBlock) {
            return;
        }
        boolean hadBlock = block != null;
        block = newBlock;
        // Nothing is invalidated when the old block was null. Otherwise the scopes are copied and
        // the list is emptied before invalidating, so the list may change while the copy is
        // walked.
        if (hadBlock) {
            ArrayList<RecomposeScope> invalid = new ArrayList<>(scopes);
            scopes.clear();
            for (RecomposeScope scope : invalid) {
                scope.invalidate();
            }
        }
    }

    @Override
    public Object apply(Object composer, Object changed) {
        Scope c = (Scope) composer;
        int flags = ((Number) changed).intValue();
        c.startRestartGroup(key);
        RecomposeScope own = c.currentRecomposeScope();
        // Scopes that left the composition are dropped.
        scopes.removeIf(scope -> scope.group == null);
        if (own != null && !scopes.contains(own)) {
            scopes.add(own);
        }
        // Ors in 4 when the composer reports this lambda changed, else 2; with flags 0 and no
        // change, dirty is 2.
        int dirty = flags | (c.changed(this) ? 4 : 2);
        Object result = ((BinaryAction) block).apply(c, dirty);
        RecomposeScope scope = c.endRestartGroup();
        if (scope != null) {
            // The restart block captures this call's flags, so recomposition reruns apply with
            // updateChangedFlags(flags) or 1.
            scope.block = (nc, f) -> {
                apply(nc, OffsetPacker.updateChangedFlags(flags) | 1);
                return Unit.INSTANCE;
            };
        }
        return result;
    }

    /** Runs a block that takes one argument ahead of the composer, in this lambda's restart group. */
    @Override
    public Object invoke(Object argument, Object composer, Object changed) {
        Scope c = (Scope) composer;
        int flags = ((Number) changed).intValue();
        c.startRestartGroup(key);
        RecomposeScope own = c.currentRecomposeScope();
        scopes.removeIf(scope -> scope.group == null);
        if (own != null && !scopes.contains(own)) {
            scopes.add(own);
        }
        // The same two marks shifted three bits left (4 becomes 32, 2 becomes 16), since the
        // argument comes before the composer.
        int dirty = flags | (c.changed(this) ? 32 : 16);
        Object result = ((ComposableFunction) block).invoke(argument, c, dirty);
        RecomposeScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.block = (nc, f) -> {
                invoke(argument, nc, OffsetPacker.updateChangedFlags(flags) | 1);
                return Unit.INSTANCE;
            };
        }
        return result;
    }

    /** A lambda made once for a composable singleton; tracked is not kept, every lambda records its scopes. */
    public RestartableLambda(int key, boolean tracked, Object block) {
        this(key, block);
    }
}
