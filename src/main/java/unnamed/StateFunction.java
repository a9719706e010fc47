/*
 * A composable lambda with two behaviours chosen by kind. Kind 0 reads the current colour from the
 * shared local, rebuilds a colour transform only when the colour, stored action or flag changed or
 * nothing is remembered yet, and applies it to the incoming modifier inside a replace group. Other
 * kinds skip when the composer allows it. Otherwise they begin emitting a padded column layout
 * node and set its policy, locals, key hash and modifier.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class StateFunction implements ComposableFunction {

    public boolean flag;
    public Object value;
    public final byte kind;

    public StateFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument, Object argument2, Object argument3) {
        switch (kind) {
            case 0 -> {
            final Action action = (Action) value;
            final ChainableModifier modifier = (ChainableModifier) argument;
            final Scope composer = (Scope) argument2;
            composer.startReplaceGroup(-196777734);
            final long color = ((PackedColor) composer.consume(SharedDefaults.DEFAULT_VALUE)).value;
            // The non-short-circuit | calls changed for all three values on every pass, so each
            // comparison is recorded even when an earlier one already reports a change.
            final boolean changed = composer.changed(color) | composer.changed(action) | composer.changed(flag);
            Object remembered = composer.rememberedValue();
            // The empty marker means nothing was remembered in this slot yet, so the first
            // composition always builds the transform.
            if (changed || remembered == RememberMarker.EMPTY) {
                final ColorActionTransform transform = new ColorActionTransform();
                remembered = transform;
                transform.color = color;
                transform.action = action;
                transform.flag = flag;
                VarHandle.storeStoreFence();
                composer.updateRememberedValue(remembered);
            }
            final ChainableModifier result = ByteCodec.applyTransform(modifier, (Transformer) remembered);
            composer.endGroup(false);
            return result;
            }
        }
        final ColumnLayoutScope columnScope = (ColumnLayoutScope) argument;
        final Scope composer2 = (Scope) argument2;
        final int changedFlags = (Integer) argument3;
        // Bit 0 of changedFlags and whether bits 0 and 4 together differ from 16 decide whether
        // the body must run; e.g. flags 16 pass false as the second argument and flags 17 pass
        // true.
        if (!composer2.shouldExecute(changedFlags & 1, (changedFlags & 0x11) != 16)) {
            composer2.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        final ChainableModifier paddedModifier = ListUtils.padding(EmptyModifier.INSTANCE, 24.0f);
        final MeasurePolicy measurePolicy = ColumnLayouts.policy(Widgets.spacedBy(16.0f), CardReaderUtils.START, composer2, 6);
        final int keyHash = Long.hashCode(composer2.compoundKeyHash);
        final LocalMap localMap = composer2.currentLocalMap();
        final ChainableModifier materialized = NodeUtils.materialize(composer2, paddedModifier);
        composer2.startReusableNode();
        // A node is created while new content is being inserted and reused otherwise, before the
        // updaters write into it.
        if (composer2.inserting) {
            composer2.createNode(LayoutNode.CONSTRUCTOR);
        }
        else {
            composer2.useNode();
        }
        Updaters.set(CardReaderUtils.SET_POLICY, composer2, measurePolicy);
        Updaters.set(CardReaderUtils.SET_LOCALS, composer2, localMap);
        Updaters.set(CardReaderUtils.SET_KEY_HASH, composer2, Integer.valueOf(keyHash));
        OffsetPacker.applyKeyHash(composer2);
        Updaters.set(CardReaderUtils.SET_MODIFIER, composer2, materialized);
        throw null;
    }
}
