/*
 * Composable content that picks a PIN screen from the PinOperation held in stateValue. Ordinals 0
 * and 1 show ShowPinAction, 2 and 3 show ShowPinDetails, and 4 shows nothing. Each branch sits in
 * its own group with a distinct key, so switching operations replaces content instead of reusing
 * the other branch's remembered values. The cancel Action is a WebViewCommand built once per
 * branch, remembered across recompositions and bound to callbackState.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class StateSwitchContent
        implements BinaryAction {
    public PinFieldState primary;
    public PinFieldState secondary;
    public PinFieldState tertiary;
    public boolean enabledA;
    public boolean enabledB;
    public boolean flagI;
    public boolean flagJ;
    public boolean flagK;
    public PinFieldState placeholder;
    public boolean flagM;
    public MutableState stateValue;
    public MutableState alphaState;
    public MutableState callbackState;

    @Override
    public final Object apply(Object p1, Object p2) {
        Scope composer = (Scope) p1;
        int changed = (Integer) p2;
        // When shouldExecute declines, skipToGroupEnd keeps the existing content instead of
        // rebuilding it.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {

            PinOperation stateText = (PinOperation) this.stateValue.getValue();
            Object empty = RememberMarker.EMPTY;
            // The cases pair up by ordinal, so two operations share each screen.
            switch (stateText.ordinal()) {
                case 0:
                case 1: {
                    composer.startGroup(-120904897);
                    PinOperation it = (PinOperation) this.stateValue.getValue();
                    boolean flagD = (Boolean) this.alphaState.getValue();
                    Object cached = composer.rememberedValue();
                    // RememberMarker.EMPTY marks the first pass. Only then is the command built
                    // and stored, so later passes hand the screen the same instance.
                    if (cached == empty) {
                        WebViewCommand command = new WebViewCommand((byte) 10);
                        cached = command;
                        command.state = this.callbackState;
                        // Orders the state store before the command is handed to the composer.
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(cached);
                    }

                    Action onCancel = (Action) cached;
                    ComposeUtils.ShowPinAction(it, this.primary, this.secondary, this.tertiary, this.enabledA, flagD, this.enabledB, this.flagI, this.flagJ, this.flagK, onCancel, composer, 3504);
                    composer.endGroup(false);
                    break;
                }
                case 2:
                case 3: {
                    composer.startGroup(-120119605);
                    PinOperation it = (PinOperation) this.stateValue.getValue();
                    boolean flagD = (Boolean) this.alphaState.getValue();
                    Object cached = composer.rememberedValue();
                    if (cached == empty) {
                        WebViewCommand command = new WebViewCommand((byte) 11);
                        cached = command;
                        command.state = this.callbackState;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(cached);
                    }

                    Action onCancel = (Action) cached;
                    ComposeUtils.ShowPinDetails(it, this.placeholder, this.secondary, this.tertiary, this.enabledA, flagD, this.flagM, this.flagI, this.flagJ, onCancel, composer, 805309872);
                    composer.endGroup(false);
                    break;
                }
                case 4: {
                    // Still opens and closes a group, so the group structure stays consistent
                    // while nothing is shown.
                    composer.startGroup(-119450935);
                    composer.endGroup(false);
                    break;
                }
                // Any other ordinal ends its group, signals noWhenBranchMatched and returns null
                // instead of Unit.
                default: {
                    composer.startGroup(1104476191);
                    composer.endGroup(false);
                    Assertions.noWhenBranchMatched();
                    return null;
                }
            }

        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
