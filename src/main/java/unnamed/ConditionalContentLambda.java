package unnamed;

import kotlin.Unit;

public final class ConditionalContentLambda implements ComposableFunction {
    public ComposableFunction renderer;
    public final byte kind;

    public ConditionalContentLambda(byte value) {
        this.kind = value;
    }

    /**
     * Kind 0 reads o as the container. The default kind ignores o.
     */
    @Override
    public final Object invoke(Object o, Object obj, Object obj2) {
        Object columnScope = null;
        Action factory = LayoutNode.CONSTRUCTOR;
        ComposableFunction renderer = this.renderer;
        switch (this.kind) {
            case 0: {
                ContentPadding container = (ContentPadding) o;
                Scope builder = (Scope) obj;
                int mask = (Integer) obj2;
                // When bits 2 and 4 are both clear, one is derived: 4 if builder.changed(container) is
                // true, else 2.
                if ((mask & 6) == 0) {
                    mask |= builder.changed(container) ? 4 : 2;
                }
                // The second argument is false only when mask & 0x13 equals 18. For example, mask
                // 18 gives false and mask 2 gives true. Otherwise builder.skipToGroupEnd() runs.
                if (builder.shouldExecute(mask & 1, (mask & 0x13) != 18)) {
                    ChainableModifier modifier = Paddings.padding(Asn1Prefixes.withFillBrush(Paddings.padding(Scrolls.verticalScroll(EmptyModifier.INSTANCE, Scrolls.rememberScrollState(builder), true), container)), 20.0F, 8.0F);
                    MeasurePolicy measurePolicy = ColumnLayouts.policy(Widgets.spacedBy(14.0F), CardReaderUtils.START, builder, 6);
                    int keyHash = Long.hashCode(builder.compoundKeyHash);
                    LocalMap locals = builder.currentLocalMap();
                    ChainableModifier materialized = Helpers.materialize(builder, modifier);
                    builder.startReusableNode();
                    // The node is created through factory only while builder.inserting is set. Otherwise
                    // useNode() reuses the existing one.
                    if (builder.inserting) {
                        builder.createNode(factory);
                    } else {
                        builder.useNode();
                    }
                    // The setters and applyKeyHash keep this order in both kinds, and all run before the
                    // renderer and before end(true).
                    Updaters.set(LayoutDefaults.setMeasurePolicy, builder, measurePolicy);
                    Updaters.set(LayoutDefaults.setLocalMap, builder, locals);
                    Integer boxedKeyHash = keyHash;
                    Updaters.set(LayoutDefaults.setCompositeHash, builder, boxedKeyHash);
                    OffsetPacker.applyKeyHash(builder);
                    Updaters.set(LayoutDefaults.setModifier, builder, materialized);
                    renderer.invoke(columnScope, builder, 6);
                    builder.end(true);
                } else {
                    builder.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Scope builder = (Scope) obj;
                int mask = (Integer) obj2;
                // Same sequence as kind 0, but it tests mask & 0x11 against 16 and uses FILL_MAX_WIDTH as
                // the modifier.
                if (builder.shouldExecute(mask & 1, (mask & 0x11) != 16)) {
                    MeasurePolicy measurePolicy = ColumnLayouts.policy(Widgets.spacedBy(0.0F), CardReaderUtils.START, builder, 0);
                    int keyHash = Long.hashCode(builder.compoundKeyHash);
                    LocalMap locals = builder.currentLocalMap();
                    ChainableModifier materialized = Helpers.materialize(builder, SizeModifiers.FILL_MAX_WIDTH);
                    builder.startReusableNode();
                    if (builder.inserting) {
                        builder.createNode(factory);
                    } else {
                        builder.useNode();
                    }
                    Updaters.set(LayoutDefaults.setMeasurePolicy, builder, measurePolicy);
                    Updaters.set(LayoutDefaults.setLocalMap, builder, locals);
                    Integer boxedKeyHash = keyHash;
                    Updaters.set(LayoutDefaults.setCompositeHash, builder, boxedKeyHash);
                    OffsetPacker.applyKeyHash(builder);
                    Updaters.set(LayoutDefaults.setModifier, builder, materialized);
                    renderer.invoke(columnScope, builder, 6);
                    builder.end(true);
                } else {
                    builder.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
