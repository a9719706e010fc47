/*
 * Draws one row, padded by 14 and spaced by 10, that holds an icon and a text label, both tinted
 * with color; which icon is shown depends on enabled. invoke reads its three fields once. It then
 * either emits the row through the composer or skips the whole group when nothing needs redrawing.
 */
package unnamed;

import kotlin.Unit;

public final class BannerComposable implements ComposableFunction {

    public boolean enabled;

    public long color;

    public String label;

    @Override
    public final Object invoke(final Object receiverArg, final Object scopeArg, final Object changedArg) {

        boolean enabled = this.enabled;
        long color = this.color;
        String label = this.label;

        Unit unit = Unit.INSTANCE;
        Scope composer = (Scope) scopeArg;
        int changed = (Integer) changedArg;
        int iconDefaults = 4;
        // This is false only when bit 0 of changed is clear and the 16 bit is set: changed 16
        // gives false, while 17 or 0 gives true.
        boolean notSkipped = (changed & 17) != 16;

        if (composer.shouldExecute(changed & 1, notSkipped)) {

            ChainableModifier rowModifier = ListUtils.padding(EmptyModifier.INSTANCE, 14.0F);
            HorizontalBias2 alignment = CardReaderUtils.CENTER_VERTICALLY;
            MeasurePolicy measurePolicy = RowLayouts.policy(Widgets.spacedBy(10.0F), alignment, composer, 54);
            int currentCompositeKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap locals = composer.currentLocalMap();
            ChainableModifier materialized = Helpers.materialize(composer, rowModifier);
            // The node calls must stay in this order: start the node, create it when inserting or
            // reuse the existing one, set its policy, locals, key hash and modifier, emit the icon
            // and text children, then endNode.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(LayoutNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }

            Updaters.set(LayoutDefaults.setMeasurePolicy, composer, measurePolicy);
            Updaters.set(LayoutDefaults.setLocalMap, composer, locals);
            Integer newValue = currentCompositeKeyHash;
            Updaters.set(LayoutDefaults.setCompositeHash, composer, newValue);
            OffsetPacker.applyKeyHash(composer);
            Updaters.set(LayoutDefaults.setModifier, composer, materialized);
            int iconChanged = 48;
            IconViews.Icon(enabled ? ActiveIcons.icon() : ObjectUtils.inactiveIcon(), null, null, color, composer, iconChanged, iconDefaults);
            Texts.text(label, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY)).body, composer, 0, 0, 131066);
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }

        return unit;
    }
}
