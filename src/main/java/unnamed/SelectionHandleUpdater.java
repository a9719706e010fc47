/*
 * Publishes selection-handle semantics: it reads the current offset from the source and sets a
 * HandleInfo under HandleSemantics.POSITION on the ThemeSetter it receives. The HandleInfo holds
 * the start or end kind, the left or right anchor, and a flag that is false only for the
 * unspecified offset.
 */
package unnamed;

import kotlin.Unit;

public final class SelectionHandleUpdater implements Transformer {
    public boolean leftSide;
    public boolean startHandle;
    public OffsetProvider source;

    @Override
    public final Object apply(Object obj) {
        OffsetProvider source = this.source;
        boolean startHandle = this.startHandle;
        boolean leftSide = this.leftSide;
        // Read once, so the stored position and the flag computed from it describe the same
        // offset.
        long position = source.currentOffset();
        // With the sign bits masked off, the packed (NaN, NaN) offset marks an unspecified position.
        ((ThemeSetter) obj).set(HandleSemantics.POSITION, new HandleInfo(startHandle ? HandleKind.SelectionStart : HandleKind.SelectionEnd, position, leftSide ? HandleAnchor.Left : HandleAnchor.Right, (0x7fffffff7fffffffL & position) != 9205357640488583168L));
        return Unit.INSTANCE;
    }
}
