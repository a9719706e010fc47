/*
 * Renders the filled text-field variant from its stored fields, which are cast to the types
 * CoreUtils.TextFieldCore expects. Content either runs that call with the state's current text or
 * skips to the group end. When the group can restart, a ContentUpdate holding this object and the
 * modifier argument is registered, so recomposition calls back with the same inputs.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class FilledTextLayer implements Composable {

    public boolean singleLine;

    public boolean textEnabled;

    public Object state;

    public Object keyboardOptions;

    public Object onTextChanged;

    public Object leadingIcon;

    public Object trailingIcon;

    public Object visualTransformation;

    public Object textStyle;

    public Object cardStyle;

    public Object modifier;

    @Override
    public void Content(BinaryAction modifier, Scope composer, int changed) {
        composer.startRestartGroup(-94654579);
        // shouldExecute gets false as its second flag only when dirty masked with 0x13 is exactly
        // 0x12. changed of 0 with this unchanged gives 0x10, which passes, while changed of 0x02
        // with this unchanged gives 0x12.
        int dirty = changed | (composer.changed(this) ? 0x20 : 0x10);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 0x12)) {
            CharSequence text = ((TextFieldState) this.state).currentValue().text;
            CoreUtils.TextFieldCore(TextFieldKind.Filled, text, modifier, (Placement) this.keyboardOptions, (ComposableFunction) this.onTextChanged, (BinaryAction) this.leadingIcon, (BinaryAction) this.trailingIcon, true, this.singleLine, this.textEnabled, (InteractionSourceRef) this.visualTransformation, (PaddingProvider) this.textStyle, (FieldColors) this.cardStyle, (Content) this.modifier, composer, 390, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            ContentUpdate update = new ContentUpdate((byte) 22);
            update.target = this;
            update.argument = modifier;
            VarHandle.storeStoreFence();
            endRestartGroup.block = update;
        }
    }
}
