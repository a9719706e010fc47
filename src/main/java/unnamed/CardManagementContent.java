package unnamed;

import kotlin.Unit;

/**
 * The card management screen's body: the card's state, the buttons that read it (with or without the PIN), and
 * the activation section, shown when activation is required or opened by hand.
 */
public final class CardManagementContent implements ComposableFunction {
    public final boolean readerReady;
    public final ReaderState readerState;
    public final CardCallback onReadClick;
    public final CardCallback onReadWithoutPinClick;
    public final ContactlessState contactlessState;
    public final boolean activationRequired;
    public final BinaryAction faceCheckContent;
    public final IdentityData identityData;
    public final Action clearError;
    public final boolean showActivation;
    public final MutableState currentTab;
    public final MutableState managementExpanded;

    public CardManagementContent(boolean readerReady, ReaderState readerState, CardCallback onReadClick,
            CardCallback onReadWithoutPinClick, ContactlessState contactlessState, boolean activationRequired,
            BinaryAction faceCheckContent, IdentityData identityData, Action clearError, boolean showActivation,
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
        boolean cardReady = readerReady || contactlessState.status == ReaderEvent.CARD_READY;
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            String label = readerReady ? readerState.cardLabel : contactlessState.name;
            int source = readerReady ? R.string.card_reader : R.string.card_contactless;
            ScreenParts.text(label != null ? label : StringResources.get(source, inner), typography.body, 0L, null, inner);
            if (!cardReady) {
                ScreenParts.text(StringResources.get(R.string.nfc_read_prompt, inner), typography.label,
                        colors.onSurfaceVariant, null, inner);
            }
            if (onReadClick != null) {
                ScreenParts.button(R.string.authenticate, "managementReadCard", cardReady, onReadClick, inner);
            }
            if (onReadWithoutPinClick != null) {
                ScreenParts.textButton(R.string.continue_action, "managementReadWithoutPin", cardReady,
                        onReadWithoutPinClick, inner);
            }
            if (showActivation) {
                ScreenParts.text(StringResources.get(R.string.card_activation_title, inner), typography.headline, 0L,
                        null, inner);
                if (activationRequired) {
                    ScreenParts.text(StringResources.get(R.string.card_initializing, inner), typography.label,
                            colors.onSurfaceVariant, null, inner);
                }
            }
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
}
