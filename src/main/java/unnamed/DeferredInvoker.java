/*
 * Deferred call that, when applied with a scope, forwards its stored fields to one of two content
 * functions chosen by mode, then returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class DeferredInvoker implements BinaryAction {
    public Object first;
    public Object second;
    public boolean flag;
    public MetadataRepo ref;
    public Action config;
    public boolean enabled;
    public BaseMarker handler;
    public BaseMarker fallback;
    public final byte mode;

    /**
     * Sets mode 2, so apply routes to CipherScreen.content. The byte constructor sets only mode
     * and leaves the public fields for the caller to assign before apply runs.
     */
    public DeferredInvoker(BlockCipherOperations p0, Transformer p1, boolean p2, MetadataRepo p3, Action p4, boolean p5, Action p6, Transformer p7, int flags) {
        this.mode = 2;
        first = p0;
        second = p1;
        flag = p2;
        ref = p3;
        config = p4;
        enabled = p5;
        handler = p6;
        fallback = p7;
    }

    public DeferredInvoker(byte p0) {
        this.mode = p0;
    }

    @Override
    public final Object apply(Object scope, Object changed) {
        Unit unit = Unit.INSTANCE;
        // Modes 0 and 1 make the same cardReaderContent call, and any other mode, including 2,
        // calls CipherScreen.content. Each field is cast at call time, so a stored object of the
        // wrong type throws ClassCastException here rather than when it was assigned.
        switch (mode) {
            case 0:
                NodeUtils.cardReaderContent((CardReaderCallback) first, ref, (CardReaderState) second, flag, enabled,
                        (BinaryAction) handler, config, (ComposableFunction) fallback, (Scope) scope,
                        OffsetPacker.updateChangedFlags(12582977));
                return unit;
            case 1:
                NodeUtils.cardReaderContent((CardReaderCallback) first, ref, (CardReaderState) second, flag, enabled,
                        (BinaryAction) handler, config, (ComposableFunction) fallback, (Scope) scope,
                        OffsetPacker.updateChangedFlags(12582977));
                return unit;
            default:
                CipherScreen.content((BlockCipherOperations) first, (Transformer) second, flag, ref, config, enabled,
                        (Action) handler, (Transformer) fallback, (Scope) scope,
                        OffsetPacker.updateChangedFlags(12587009));
                return unit;
        }
    }
}
