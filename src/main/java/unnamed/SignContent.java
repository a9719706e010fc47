package unnamed;

import kotlin.Unit;

/**
 * The sign screen's body: with no way to reach a card, the NFC activation; over NFC the card prompt and the
 * access-number buttons; then the sign button, enabled with an identity to sign as.
 */
public final class SignContent implements ComposableFunction {
    public final boolean showIdentity;
    public final SignMethod method;
    public final SignCallback onOpenCanClick;
    public final SignCallback onCancelCanClick;
    public final ActivationHandler onActivateNfc;
    public final Action onCreateHolderClick;
    public final ContactlessState contactlessState;
    public final DocumentAction onSignClick;
    public final MutableState currentTab;

    public SignContent(boolean showIdentity, SignMethod method, SignCallback onOpenCanClick, SignCallback onCancelCanClick,
            ActivationHandler onActivateNfc, Action onCreateHolderClick, ContactlessState contactlessState,
            DocumentAction onSignClick, MutableState currentTab) {
        this.showIdentity = showIdentity;
        this.method = method;
        this.onOpenCanClick = onOpenCanClick;
        this.onCancelCanClick = onCancelCanClick;
        this.onActivateNfc = onActivateNfc;
        this.onCreateHolderClick = onCreateHolderClick;
        this.contactlessState = contactlessState;
        this.onSignClick = onSignClick;
        this.currentTab = currentTab;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            if (method == null) {
                ScreenParts.text(StringResources.get(R.string.unavailable, inner), typography.body, colors.onSurfaceVariant,
                        null, inner);
                if (onActivateNfc != null) {
                    ScreenParts.button(R.string.card_contactless, "activateNfc", true, onActivateNfc, inner);
                }
            } else if (method == SignMethod.CONTACTLESS) {
                ReaderEvent status = contactlessState.status;
                if (status == ReaderEvent.CAN_REQUIRED || status == ReaderEvent.WRONG_CAN) {
                    if (onOpenCanClick != null) {
                        ScreenParts.button(R.string.access_number_prompt, "signOpenCan", true, onOpenCanClick, inner);
                    }
                    if (onCancelCanClick != null) {
                        ScreenParts.textButton(R.string.button_cancel, "signCancelCan", true, onCancelCanClick, inner);
                    }
                } else if (!contactlessState.cardDetected) {
                    ScreenParts.text(StringResources.get(R.string.nfc_read_prompt, inner), typography.body,
                            colors.onSurfaceVariant, null, inner);
                }
            }
            if (onSignClick != null) {
                ScreenParts.button(R.string.sign_title, "signDocuments", showIdentity && method != null, onSignClick, inner);
            }
            if (!showIdentity && onCreateHolderClick != null) {
                ScreenParts.textButton(R.string.identity_placeholder, "createHolder", true, onCreateHolderClick, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
