/*
 * Composable body that lays out a text field. It builds the field's modifier, adding semantics and
 * padding only when a leading icon is present, and enforces a minimum size. It then hands its
 * stored fields to TextFieldLayout.render, together with a remembered lambda that wraps a
 * ButtonContentBody for the inner decoration. The creator fills the fields before apply is called.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class ButtonContentLambda implements BinaryAction {
    public ChainableModifier modifier;
    public BinaryAction leadingIcon;
    public FieldColors colors;
    public String text;
    public Transformer callback;
    public boolean enabled;
    public TextStyle textStyle;
    public KeyboardConfig shape;
    public KeyboardHandlers border;
    public boolean selected;
    public int maxLines;
    public boolean loading;
    public TextTransform interactionSource;
    public InteractionSource iconProvider;
    public BinaryAction trailingIcon;
    public ContentPadding contentPadding;

    @Override
    public final Object apply(Object first, Object second) {
        Scope composer = (Scope) first;
        int changed = ((Number) second).intValue();
        FieldColors colors = this.colors;
        BinaryAction leadingIcon = this.leadingIcon;
        // Bit 0 of changed, and whether its low two bits differ from 2, decide whether the body
        // runs; otherwise the group is skipped and its earlier output is kept.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ChainableModifier modifier = this.modifier;
            ChainableModifier iconModifier = EmptyModifier.INSTANCE;
            if (leadingIcon != null) {
                // Both branches open and close a replace group, each under its own key, so the
                // group structure differs between the icon and no-icon cases.
                composer.startReplaceGroup(-903490605);
                Object remembered = composer.rememberedValue();
                // The semantics lambda is created only on the first run and then stored, so later
                // recompositions reuse the same instance instead of allocating a new one.
                if (remembered == RememberMarker.EMPTY) {
                    remembered = new TransformerLambda((byte) 5);
                    composer.updateRememberedValue(remembered);
                }

                // The composer's text size scale becomes one of the padding values, so the icon
                // padding follows the current text scaling.
                iconModifier = Paddings.paddingWithMask(SemanticsModifiers.withSemantics(iconModifier, true, (Transformer) remembered), 0.0F, CoreUtils.getTextSizeScale(composer), 0.0F, 13);
                composer.endReplaceGroup(false);
            } else {
                composer.startReplaceGroup(-903106918);
                composer.endReplaceGroup(false);
            }

            ChainableModifier combined = modifier.then(iconModifier);
            StringResources.stringResource(2131361863, composer);
            // Applied to the combined chain, so the minimum of 280 by 56 holds whether or not a
            // leading icon is present.
            ChainableModifier sized = SizeModifiers.minSize(combined, 280.0F, 56.0F);
            long color = colors.cursorColor;
            SolidFill colorHolder = new SolidFill(color);
            String text = this.text;
            Transformer callback = this.callback;
            boolean enabled = this.enabled;
            TextStyle textStyle = this.textStyle;
            KeyboardConfig shape = this.shape;
            KeyboardHandlers border = this.border;
            boolean selected = this.selected;
            int maxLines = this.maxLines;
            int loading = this.loading ? 1 : 0;
            TextTransform interactionSource = this.interactionSource;
            InteractionSource iconProvider = this.iconProvider;
            BinaryAction trailingIcon = this.trailingIcon;
            ContentPadding contentPadding = this.contentPadding;
            ButtonContentBody body = new ButtonContentBody();
            body.text = text;
            body.enabled = enabled;
            body.selected = selected;
            body.interactionSource = interactionSource;
            body.iconProvider = iconProvider;
            body.leadingIcon = leadingIcon;
            body.trailingIcon = trailingIcon;
            body.colors = colors;
            body.contentPadding = contentPadding;
            // The fence orders the writes to body's fields before body is passed on, so code that
            // later receives the reference sees those fields set.
            VarHandle.storeStoreFence();
            TextFieldLayout.render(text, callback, sized, enabled, textStyle, shape, border, selected, maxLines, loading, interactionSource, null, iconProvider, colorHolder, ComposeUtils.rememberComposableLambda(-1189274459, body, composer), composer, 0);
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
