/*
 * Composes the card management column. It keeps the PIN form's state across recompositions through
 * remember, which stores a value in the composer's slot the first time and returns it after that.
 * The column shows the card label, the read buttons, a PIN section when PIN_CHANNEL supplies a
 * channel, and the activation title and toggle. In the PIN section, four buttons set operation and
 * clear the fields and outcome. The chosen form then builds a PinRequest from the typed values;
 * submitting runs that request only when the form is complete, and the value held in outcome picks
 * the message shown below.
 */
package unnamed;

import kotlin.Unit;

/**
 * The card management screen's body: the card's state, the buttons that read it (with or without the PIN), the
 * PIN management (change PIN1 or PIN2 with the current one, unblock either with the PUK) over the PIN channel the
 * host provides, and the activation section, shown when activation is required or opened by hand.
 */
public final class CardManagementContent implements ComposableFunction {
    /** The card's PIN channel (a BlockCipherOperations); without one no PIN management is offered. */
    public static final LocalKey PIN_CHANNEL = Launcher.createLocal(() -> null);

    public final boolean readerReady;
    public final ReaderState readerState;
    public final CardCallback onReadClick;
    public final CardCallback onReadWithoutPinClick;
    public final ContactlessState contactlessState;
    public final boolean activationRequired;
    public final BinaryAction faceCheckContent;
    public final MetadataRepo identityData;
    public final Action clearError;
    public final boolean showActivation;
    public final MutableState currentTab;
    public final MutableState managementExpanded;

    public CardManagementContent(boolean readerReady, ReaderState readerState, CardCallback onReadClick,
            CardCallback onReadWithoutPinClick, ContactlessState contactlessState, boolean activationRequired,
            BinaryAction faceCheckContent, MetadataRepo identityData, Action clearError, boolean showActivation,
            MutableState currentTab, MutableState managementExpanded) {
        this.readerReady = readerReady;
        this.readerState = readerState;
        this.onReadClick = onReadClick;
        this.onReadWithoutPinClick = onReadWithoutPinClick;
        this.contactlessState = contactlessState;
        this.activationRequired = activationRequired;
        this.faceCheckContent = faceCheckContent;
        this.identityData = identityData;
        this.clearError = clearError;
        this.showActivation = showActivation;
        this.currentTab = currentTab;
        this.managementExpanded = managementExpanded;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        // The card counts as ready through either path: a ready USB reader or a contactless
        // session reporting CARD_READY.
        boolean cardReady = readerReady || contactlessState.status == ReaderEvent.CARD_READY;
        // The local's default factory returns null, so without a provider the PIN section is left
        // out.
        BlockCipherOperations pinChannel = (BlockCipherOperations) scope.consume(PIN_CHANNEL);
        // The seven remembered values must be read in the same order on every composition, because
        // remember takes whatever the composer's next slot holds; reordering them or making one
        // conditional would hand them the wrong objects.
        MutableState operation = (MutableState) remember(scope, () -> StateFactories.mutableStateOf(null));
        PinFieldState currentPin = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        PinFieldState newPin = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        PinFieldState repeatPin = (PinFieldState) remember(scope, () -> new PinFieldState(null, 1));
        MutableState busy = (MutableState) remember(scope, () -> StateFactories.mutableStateOf(Boolean.FALSE));
        MutableState outcome = (MutableState) remember(scope, () -> StateFactories.mutableStateOf(null));
        MutableState loading = (MutableState) remember(scope, () -> StateFactories.mutableStateOf(Boolean.FALSE));
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            // The label comes from the USB reader when it is ready, and otherwise from the
            // contactless session's name; a null label falls back to the string for the source in
            // use.
            String label = readerReady ? readerState.cardLabel : contactlessState.name;
            int source = readerReady ? R.string.card_reader : R.string.card_contactless;
            ScreenParts.text(label != null ? label : StringResources.get(source, inner), typography.body, 0L, null, inner);
            // The NFC prompt stays visible until the card is ready through either path.
            if (!cardReady) {
                ScreenParts.text(StringResources.get(R.string.nfc_read_prompt, inner), typography.label,
                        colors.onSurfaceVariant, null, inner);
            }
            // Each read button exists only when its callback is given, and it is enabled only
            // while the card is ready.
            if (onReadClick != null) {
                ScreenParts.button(R.string.authenticate, "managementReadCard", cardReady, onReadClick, inner);
            }
            if (onReadWithoutPinClick != null) {
                ScreenParts.textButton(R.string.continue_action, "managementReadWithoutPin", cardReady,
                        onReadWithoutPinClick, inner);
            }
            if (pinChannel != null) {
                pinManagement(pinChannel, operation, currentPin, newPin, repeatPin, busy, outcome, loading, typography,
                        colors, inner);
            }
            // showActivation alone shows the title; activationRequired adds the initializing note
            // under it.
            if (showActivation) {
                ScreenParts.text(StringResources.get(R.string.card_activation_title, inner), typography.headline, 0L,
                        null, inner);
                if (activationRequired) {
                    ScreenParts.text(StringResources.get(R.string.card_initializing, inner), typography.label,
                            colors.onSurfaceVariant, null, inner);
                }
            }
            // The toggle is offered only when activation is not required, and its label reads
            // close while the section is expanded.
            if (!activationRequired) {
                boolean expanded = (Boolean) managementExpanded.getValue();
                ScreenParts.textButton(expanded ? R.string.button_close : R.string.card_activation_title,
                        "managementToggleActivation", true, () -> {
                            if (clearError != null) {
                                clearError.invoke();
                            }
                            managementExpanded.setValue(!expanded);
                            return Unit.INSTANCE;
                        }, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    /**
     * Returns the composer's next remembered value, and builds and stores it with factory only
     * when the slot holds EMPTY, which happens on first composition.
     */
    private static Object remember(Scope composer, Action factory) {
        Object value = composer.rememberedValue();
        if (value == ComposerConstants.EMPTY) {
            value = factory.invoke();
            composer.updateRememberedValue(value);
        }
        return value;
    }

    /**
     * The PIN operations, then the chosen one's form (PinManagementContent: the current PIN, or the PUK to unblock,
     * and the new PIN twice); submitting hands them to a PinRequest on the channel while the card is ready, and the
     * card's answer is shown.
     */
    private void pinManagement(BlockCipherOperations pinChannel, MutableState operation, PinFieldState currentPin,
            PinFieldState newPin, PinFieldState repeatPin, MutableState busy, MutableState outcome, MutableState loading,
            Typography typography, ColorScheme colors, Scope composer) {
        // The three arrays are parallel: index i pairs an operation with its title and its tag, so
        // they must keep the same length and order.
        PinOperation[] offered = {PinOperation.CHANGE_PIN1, PinOperation.CHANGE_PIN2, PinOperation.RESET_PIN1,
                PinOperation.RESET_PIN2};
        int[] titles = {R.string.change_pin1, R.string.change_pin2, R.string.unblock_pin1, R.string.unblock_pin2};
        String[] tags = {"managementChangePin1", "managementChangePin2", "managementUnblockPin1", "managementUnblockPin2"};
        for (int i = 0; i < offered.length; i++) {
            PinOperation choice = offered[i];
            // Choosing an operation empties all three fields and the previous outcome, so a form
            // never starts with another operation's PINs or message.
            ScreenParts.textButton(titles[i], tags[i], true, () -> {
                operation.setValue(choice);
                currentPin.setText("");
                newPin.setText("");
                repeatPin.setText("");
                outcome.setValue(null);
                return Unit.INSTANCE;
            }, composer);
        }
        // chosen picks the group key: 1893470 when nothing is chosen, and otherwise 1893471 plus
        // the ordinal, so ordinal 2 gives 1893473.
        PinOperation chosen = (PinOperation) operation.getValue();
        // Each operation's form is a group of its own, so its remembered values stay apart from the others'.
        composer.startReplaceGroup(chosen == null ? 1893470 : 1893471 + chosen.ordinal());
        if (chosen != null) {
            pinForm(pinChannel, chosen, operation, currentPin, newPin, repeatPin, busy, outcome, loading, typography,
                    colors, composer);
        }
        // The group end sits outside the if so that it balances the start on both paths.
        composer.endReplaceGroup();
    }

    private void pinForm(BlockCipherOperations pinChannel, PinOperation chosen, MutableState operation,
            PinFieldState currentPin, PinFieldState newPin, PinFieldState repeatPin, MutableState busy,
            MutableState outcome, MutableState loading, Typography typography, ColorScheme colors, Scope composer) {
        // The reset operations use form kind 1 and the change operations use kind 0.
        boolean reset = chosen == PinOperation.RESET_PIN1 || chosen == PinOperation.RESET_PIN2;
        // The texts are read from field snapshots on each composition, so complete and the request
        // reflect what was typed when the form was composed.
        String current = currentPin.snapshot().text.toString();
        String replacement = newPin.snapshot().text.toString();
        String repeated = repeatPin.snapshot().text.toString();
        // complete needs a non-empty current value, a non-empty new PIN equal to its repeat, and a
        // false busy flag; for example a new "1234" with a repeat of "1243" keeps it false.
        boolean complete = !current.isEmpty() && !replacement.isEmpty() && replacement.equals(repeated)
                && !(Boolean) busy.getValue();
        PinRequest request = new PinRequest();
        request.modeFlow = operation;
        request.ready = readerReady;
        request.pinChannel = pinChannel;
        // The current value fills both pin1 and pinA, and the new value goes to pin2; busy is
        // handed over as errorFlow and outcome as successFlow, which are the same states this
        // screen reads.
        request.pin1 = current;
        request.pinA = current;
        request.pin2 = replacement;
        request.loadingFlag = loading;
        request.errorFlow = busy;
        request.successFlow = outcome;
        request.onStart = identityData;
        PinManagementContent form = new PinManagementContent((byte) (reset ? 1 : 0));
        form.mode = chosen;
        form.currentField = currentPin;
        form.newField = newPin;
        form.repeatField = repeatPin;
        // newPinEntered gets complete only while the USB reader itself is ready, not merely
        // cardReady, and repeatEntered gets the busy flag.
        form.newPinEntered = complete && readerReady;
        form.repeatEntered = (Boolean) busy.getValue();
        // complete is captured at composition, so submitting an incomplete form returns Unit
        // without running the request.
        form.onSubmit = (Action) () -> complete ? request.invoke() : Unit.INSTANCE;
        form.invoke(null, composer, 0);
        Object answer = outcome.getValue();
        // SuccessResult3 shows the changed message. A Failure shows, in the error colour, the
        // rejected message for REJECTED and the unavailable message for any other kind. Null or
        // other values show nothing.
        if (answer instanceof SuccessResult3) {
            ScreenParts.text(StringResources.get(R.string.pin_changed, composer), typography.body, 0L, null, composer);
        } else if (answer instanceof Failure) {
            ScreenParts.text(StringResources.get(((Failure) answer).kind == FailureKind.REJECTED
                    ? R.string.pin_rejected : R.string.unavailable, composer), typography.body, colors.error, null,
                    composer);
        }
    }
}
