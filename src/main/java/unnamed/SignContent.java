/*
 * Implements the composable body of the sign screen. It reads typography, colours and the current
 * DocumentSigning, then lays out a padded column. The column holds NFC or access-number controls
 * that depend on method and reader status, then the sign and identity buttons, and, once documents
 * are picked, the signing card. That card chooses its status line or save button from the
 * SigningState.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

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
        // signing can be null, and then the signing card is never shown.
        DocumentSigning signing = (DocumentSigning) scope.consume(DocumentSigning.LOCAL);
        // The card appears only when a session exists and holds at least one document.
        boolean picked = signing != null && !signing.session.getDocuments().isEmpty();
        SigningState signingStatus = signing == null ? null : signing.session.getStatus();
        // Padded 16 and 8 around the column, with spacing 12 between its children.
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            // A null method means there is no way to reach a card, so the only possible action is
            // turning on NFC, and only when a handler was given.
            if (method == null) {
                ScreenParts.text(StringResources.get(R.string.unavailable, inner), typography.body, colors.onSurfaceVariant,
                        null, inner);
                if (onActivateNfc != null) {
                    ScreenParts.button(R.string.card_contactless, "activateNfc", true, onActivateNfc, inner);
                }
            } else if (method == SignMethod.CONTACTLESS) {
                ReaderEvent status = contactlessState.status;
                // Asking for the access number takes priority over the read prompt. When a card is
                // detected and no access number is needed, this branch shows nothing.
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
                // The button is shown whenever there is a handler, but it is enabled only when
                // there is both an identity and a method.
                ScreenParts.button(R.string.sign_title, "signDocuments", showIdentity && method != null, onSignClick, inner);
            }
            if (!showIdentity && onCreateHolderClick != null) {
                ScreenParts.textButton(R.string.identity_placeholder, "createHolder", true, onCreateHolderClick, inner);
            }
            if (picked) {
                // The replace group keeps the card's composition state apart; every start call
                // must be paired with the end call below.
                inner.startReplaceGroup(1270331187);
                signingCard(signing, signingStatus, typography, colors, inner);
                inner.endReplaceGroup();
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    /**
     * The picked document's signing card (PIN 2 and sign), the run's status, and once signed the button that
     * asks where the signed PDF goes.
     */
    private static void signingCard(DocumentSigning signing, SigningState status, Typography typography, ColorScheme colors,
            Scope scope) {
        SigningSession session = signing.session;
        List<String> names = new ArrayList<>();
        // Only display names are passed on, in the session's document order.
        for (Object entry : session.getDocuments()) {
            names.add(((DocumentEntry) entry).displayName);
        }
        Asn1Prefixes.DocumentSigningContent(false, names, true, null, false, false, status, () -> Unit.INSTANCE,
                signing::cancel, signing::sign, scope, 0);
        // The launcher is created on every composition, whatever the status, so the order of
        // composition calls stays stable; its result goes to signing.save.
        ResultLauncher saver = Controls.rememberLauncher(new ActivityContract((byte) 2), signing::save, scope);
        // Keying the group on the status ordinal replaces its contents whenever the status
        // changes.
        scope.startReplaceGroup(status.ordinal());
        // Depends on enum declaration order: every state declared up to SAVING counts as still in
        // progress and shows the progress text.
        if (status.ordinal() <= SigningState.SAVING.ordinal()) {
            Asn1Prefixes.SigningStatusText(status, null, scope, 0);
        } else if (status == SigningState.SIGNED) {
            ScreenParts.text(StringResources.get(R.string.document_signed, scope), typography.body, 0L, null, scope);
            // The pending file name is read at composition time, and the button launches with that
            // captured value.
            String fileName = (String) session.getPendingFileState().getValue();
            ScreenParts.button(R.string.save_signed, "signSave", true, () -> {
                saver.launch(fileName);
                return Unit.INSTANCE;
            }, scope);
        } else {
            // Any status not named here falls back to operation_failed. For example, WRONG_PIN
            // shows signing_wrong_pin2 in the error colour, while SAVED is the only status drawn
            // with the default colour 0L.
            int message = status == SigningState.SAVED ? R.string.saved_notice
                    : status == SigningState.WRONG_PIN ? R.string.signing_wrong_pin2
                    : status == SigningState.PIN_LOCKED ? R.string.signing_pin2_locked
                    : status == SigningState.CERT_REVOKED ? R.string.signing_certificate_revoked
                    : status == SigningState.UNAVAILABLE ? R.string.unavailable : R.string.operation_failed;
            ScreenParts.text(StringResources.get(message, scope), typography.body,
                    status == SigningState.SAVED ? 0L : colors.error, null, scope);
        }
        scope.endReplaceGroup();
    }
}
