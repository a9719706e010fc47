/*
 * Emits a layout node tagged "Container" and runs content inside it. When the Scope accepts the
 * flags, apply wraps the modifier with an AppendMatchLoop that captures a reference to ownerRef's
 * value, the sink and the top bias. It starts the layout node, attaching a ROOT node when the
 * scope reports a change and reusing the existing one otherwise. It then sets alignment, locals,
 * the key hash and the modifier before calling content and finishing; otherwise the group is
 * skipped.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class RenderFunction implements BinaryAction {
    public Sink scope;
    public ObservableValue ownerRef;
    public PositionKind host;
    public ContentLambda content;

    @Override // unnamed.BinaryAction
    public final Object apply(Object obj, Object obj2) {
        Scope zd = (Scope) obj;
        int flags = ((Number) obj2).intValue();
        // Only bit 0, and whether the low two bits equal 2, reach matches: flags 2 gives
        // matches(0, false) and flags 3 gives matches(1, true).
        if (zd.matches(flags & 1, (flags & 3) != 2)) {
            ChainableModifier jv = MiscUtils.tagged(Keys.BASE, "Container");
            ValueReference w = new ValueReference(this.ownerRef, ObservableValue.class, "value", "getValue()Ljava/lang/Object;", 0);
            CoreUtils.getPositionKind(this.host);
            HorizontalBias topBias = CardReaderUtils.TOP_BIAS;
            Sink sink = this.scope;
            AppendMatchLoop appendMatchLoop = new AppendMatchLoop((byte) 13);
            appendMatchLoop.capturedFirst = w;
            appendMatchLoop.capturedSecond = sink;
            appendMatchLoop.capturedThird = topBias;
            VarHandle.storeStoreFence();
            ChainableModifier jv2 = ByteCodec.wrap(jv, appendMatchLoop);
            ContentLambda contentLambda = this.content;
            ItemPlacement pu = ComposeCache.resolveCache(CardReaderUtils.TOP_START, true);
            int i = ComposeUtils.currentKeyHash(zd);
            LocalMap localMap = zd.locals();
            ChainableModifier modifierX = NodeUtils.buildModifier(zd, jv2);
            Tracing.anchor.getClass();
            zd.beginLayout();
            if (zd.changed) {
                zd.attach(NodeFactory.ROOT);
            } else {
                zd.detach();
            }
            Updaters.set(CardReaderUtils.ALIGNMENT, zd, pu);
            Updaters.set(CardReaderUtils.LAYOUT, zd, localMap);
            NodeSetter setter = CardReaderUtils.SCALE;
            // The key hash is written only for a new node or when the stored value differs.
            if (zd.changed || !ObjectUtils.isSame(zd.currentValue(), i)) {
                StringBuilderUtils.update(i, zd, i, setter);
            }
            Updaters.set(CardReaderUtils.CONTENT, zd, modifierX);
            contentLambda.apply(zd, 0);
            zd.finish(true);
        } else {
            zd.skip();
        }
        return Unit.INSTANCE;
    }
}
