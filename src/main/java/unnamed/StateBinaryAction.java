/*
 * Composable bodies, selected by kind, that share one MutableState. Kind 0 applies semantics with
 * a remembered callback and invokes the state's value as composable content. Kind 1 shows a tinted
 * icon and label chosen by the state's boolean value. Kinds 2, 3 and any other show an outlined
 * button labelled cancel, close or ok, whose remembered click action captures the state. Each
 * branch first asks the scope whether to recompose and otherwise skips its group.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class StateBinaryAction implements BinaryAction {
    public final byte kind;
    public MutableState state;

    /**
     * This constructor always selects kind 2, the cancel button, and sets the state.
     */
    public StateBinaryAction(MutableState state) {
        this.kind = 2;
        this.state = state;
    }

    @Override
    public final Object apply(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Scope scope = (Scope)o;
                final int flags = (int)o2;
                // Bit 0 of the flags, and whether the low two bits differ from 2, go to changed. A
                // false answer means the group is skipped.
                if (scope.changed(flags & 0x1, (flags & 0x3) != 0x2)) {
                    // The callback is built only while the scope holds RememberMarker.EMPTY and is
                    // then stored, so later recompositions reuse the same instance.
                    Object remembered = scope.rememberedValue();
                    if (remembered == RememberMarker.EMPTY) {
                        remembered = new TaggedFunction((byte) 6);
                        scope.updateRememberedValue(remembered);
                    }
                    // The state's value is cast to BinaryAction, so in kind 0 the state must hold
                    // one.
                    ObjectUtils.callWith(SemanticsModifiers.semantics(EmptyModifier.INSTANCE, false, (ValueCallback)remembered), (BinaryAction)this.state.getValue(), scope, 0);
                }
                else {
                    scope.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                final Scope scope2 = (Scope)o;
                final int flags2 = (int)o2;
                if (scope2.changed(flags2 & 0x1, (flags2 & 0x3) != 0x2)) {
                    // Reads the state twice as a boolean. True and false select different painter
                    // and string resources.
                    TintedImageKt.TintedIconContent(ConnectMapper.painterResource((boolean)this.state.getValue() ? 2130968590 : 2130968589, scope2), SetUtils.string((boolean)this.state.getValue() ? 2131361887 : 2131362016, scope2), null, 0L, scope2, 8, 12);
                }
                else {
                    scope2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                final Scope scope3 = (Scope)o;
                final int flags3 = (int)o2;
                if (scope3.changed(flags3 & 0x1, (flags3 & 0x3) != 0x2)) {
                    Object remembered3 = scope3.rememberedValue();
                    if (remembered3 == RememberMarker.EMPTY) {
                        // Created once per remembered slot, with the state assigned before the
                        // fence, so the field is published before the scope stores and shares the
                        // action.
                        remembered3 = new WebViewCommand((byte) 12);
                        ((WebViewCommand)remembered3).state = this.state;
                        VarHandle.storeStoreFence();
                        scope3.updateRememberedValue(remembered3);
                    }
                    // Kinds 2, 3 and the default use this same button call and differ only in the
                    // remembered action and the label.
                    Widgets.OutlinedButton((Action)remembered3, null, false, null, null, null, null, ScreenParts.label(R.string.button_cancel), scope3, 805306374, 510);
                }
                else {
                    scope3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                final Scope scope4 = (Scope)o;
                final int flags4 = (int)o2;
                if (scope4.changed(flags4 & 0x1, (flags4 & 0x3) != 0x2)) {
                    Object remembered4 = scope4.rememberedValue();
                    if (remembered4 == RememberMarker.EMPTY) {
                        remembered4 = new WebViewCommand((byte) 19);
                        ((WebViewCommand)remembered4).state = this.state;
                        VarHandle.storeStoreFence();
                        scope4.updateRememberedValue(remembered4);
                    }
                    Widgets.OutlinedButton((Action)remembered4, null, false, null, null, null, null, ScreenParts.label(R.string.button_close), scope4, 805306374, 510);
                }
                else {
                    scope4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                final Scope scope5 = (Scope)o;
                final int flags5 = (int)o2;
                if (scope5.changed(flags5 & 0x1, (flags5 & 0x3) != 0x2)) {
                    Object remembered5 = scope5.rememberedValue();
                    if (remembered5 == RememberMarker.EMPTY) {
                        // Unlike kinds 2 and 3, the default branch remembers an ActionHolder and
                        // stores the state in its info field.
                        remembered5 = new ActionHolder((byte) 3);
                        ((ActionHolder)remembered5).info = this.state;
                        VarHandle.storeStoreFence();
                        scope5.updateRememberedValue(remembered5);
                    }
                    Widgets.OutlinedButton((Action)remembered5, null, false, null, null, null, null, ScreenParts.label(R.string.button_ok), scope5, 805306374, 510);
                }
                else {
                    scope5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Only sets the kind. The state must be assigned separately before apply, because only the
     * other constructor sets it.
     */
    public StateBinaryAction(byte kind) {
        this.kind = kind;
    }
}
