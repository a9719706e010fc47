/*
 * Emits a layout node with the default measure policy, and keeps box measure policies cached by
 * alignment. provideLocals runs inside a restart group. It either skips when the callback is
 * unchanged, or creates or reuses a node and sets its policy, locals, modifier and key hash. It
 * then registers a restart block that holds the same callback. createCache builds one table of
 * nine alignments for each flag value, and resolveCache reads from those tables. applyTypefaceTo
 * places a child, preferring an alignment taken from a TransitionState.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public abstract class ComposeCache {
    public static final MeasureRules DEFAULT_STYLE = MeasureRules.DEFAULT;

    public static void provideLocals(ChainableModifier callback, Scope scope, int flags) {
        scope.startRestartGroup(-211209833);
        // Unchanged sets bit value 2 and changed sets bit value 4. With caller flags 0, unchanged
        // gives 2, so (2&3)==2 and execution is skipped; changed gives 4, so (4&3)==0 and the body
        // runs.
        flags |= (scope.changed(callback) ? 4 : 2);
        if (!scope.shouldExecute(flags & 1, (flags & 3) != 2)) {
            scope.skipToGroupEnd();
        } else {
            long compoundKey = scope.compoundKeyHash;
            ChainableModifier modifier = Helpers.materialize(scope, callback);
            LocalMap locals = scope.currentLocalMap();
            LayoutDefaults.INSTANCE.getClass();
            scope.startNode();
            // A fresh node is created only while inserting; otherwise the existing node at this
            // position is reused. Either way it is closed by end(true).
            if (scope.inserting) {
                scope.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                scope.useNode();
            }
            Updaters.set(LayoutDefaults.setMeasurePolicy, scope, DEFAULT_STYLE);
            Updaters.set(LayoutDefaults.setLocalMap, scope, locals);
            OffsetPacker.applyKeyHash(scope);
            Updaters.set(LayoutDefaults.setModifier, scope, modifier);
            Updaters.set(LayoutDefaults.setCompositeHash, scope, Long.hashCode(compoundKey));
            scope.end(true);
        }
        // When a restart scope comes back, a kind-3 RestartAction holding the same callback is
        // stored so the group can be re-run. The fence makes the content field visible before the
        // block is published.
        RecomposeScope restartScope = scope.endRestartGroup();
        if (restartScope != null) {
            RestartAction block = new RestartAction((byte) 3);
            block.content = callback;
            VarHandle.storeStoreFence();
            restartScope.block = block;
        }
    }

    /**
     * Holds exactly nine entries, one per alignment constant, each paired with a BoxMeasurePolicy
     * built with the given flag.
     */
    public static MultiMap createCache(boolean enabled) {
        MultiMap cache = new MultiMap(9);
        BoxAlignment topStart = CardReaderUtils.TOP_START;
        cache.put(topStart, new BoxMeasurePolicy(topStart, enabled));
        BoxAlignment topCenter = CardReaderUtils.TOP_CENTER;
        cache.put(topCenter, new BoxMeasurePolicy(topCenter, enabled));
        BoxAlignment topEnd = CardReaderUtils.TOP_END;
        cache.put(topEnd, new BoxMeasurePolicy(topEnd, enabled));
        BoxAlignment centerStart = CardReaderUtils.CENTER_START;
        cache.put(centerStart, new BoxMeasurePolicy(centerStart, enabled));
        BoxAlignment center = CardReaderUtils.CENTER;
        cache.put(center, new BoxMeasurePolicy(center, enabled));
        BoxAlignment centerEnd = CardReaderUtils.CENTER_END;
        cache.put(centerEnd, new BoxMeasurePolicy(centerEnd, enabled));
        BoxAlignment bottomStart = CardReaderUtils.BOTTOM_START;
        cache.put(bottomStart, new BoxMeasurePolicy(bottomStart, enabled));
        BoxAlignment bottomCenter = CardReaderUtils.BOTTOM_CENTER;
        cache.put(bottomCenter, new BoxMeasurePolicy(bottomCenter, enabled));
        BoxAlignment bottomEnd = CardReaderUtils.BOTTOM_END;
        cache.put(bottomEnd, new BoxMeasurePolicy(bottomEnd, enabled));
        return cache;
    }

    /**
     * The table is chosen by b. An alignment outside the nine cached ones gets a new policy on
     * every call.
     */
    public static final MeasurePolicy resolveCache(BoxAlignment position, boolean b) {
        MeasurePolicy cache = (MeasurePolicy) (b ? cacheEnabled : cacheDisabled).get(position);
        return cache == null ? new BoxMeasurePolicy(position, b) : cache;
    }

    public static final void applyTypefaceTo(DisplayCallback canvas, Placeable offset, ViewContract itemState, LayoutDirection measureResult, int boxWidth, int boxHeight, BoxAlignment alignment) {
        Object value = itemState.getValue();
        // Any value that is not a TransitionState is treated as absent, so the passed alignment is
        // used.
        if (!(value instanceof TransitionState)) {
            value = null;
        }

        TransitionState transitioningState = (TransitionState)value;
        BoxAlignment resolvedAlignment;
        if (transitioningState == null || (resolvedAlignment = transitioningState.alignment) == null) {
            resolvedAlignment = alignment;
        }
        // Packs width into the high 32 bits and height into the low 32. The mask stops a negative
        // height from filling the high bits. For example, width 3 and height 5 give
        // 0x0000000300000005.
        long boxSize = (long)boxWidth << 32 | (long)boxHeight & 4294967295L;
        long offsetValue = (long)offset.width << 32 | (long)offset.height & 4294967295L;
        DisplayCallback.place(canvas, offset, resolvedAlignment.align(offsetValue, boxSize, measureResult));
    }

    /**
     * Both tables are built once during class initialization, one for each flag value.
     */
    public static final MultiMap cacheEnabled = createCache(true);
    public static final MultiMap cacheDisabled = createCache(false);
}
