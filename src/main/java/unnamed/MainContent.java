/*
 * Composes the main screen body in a padded, full-width column with 12 dp spacing, reading
 * typography and colours from the scope once. The host fills the public fields before invoking it.
 * Boolean flags decide which sections are emitted, and callbacks are wired straight into rows and
 * buttons. Reader entries are drawn in list order, each as its own tagged column that can be made
 * clickable.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/**
 * The main screen's body: the activation notice, the identity row, the readers, the contactless prompt and the
 * buttons to the other screens.
 */
public final class MainContent implements ComposableFunction {
    public boolean activationRequired;
    public String activationTitle;
    public boolean bothActivationRequired;
    public Action onShowCards;
    public String identityName;
    public boolean isOnline;
    public boolean readerConnected;
    public Action onIdentityClick;
    public Action onOpenPairing;
    public BinaryAction onReaderAction;
    public Action onShowSign;
    public MetadataRepo identityData;
    public List readerEntries;
    public Transformer onPersonSelected;
    public Action onEnterAccessNumber;
    public Action onScanClick;
    public boolean showIdentity;
    public Action onShowVerify;
    public ButtonAction primaryAction;
    public ReaderEvent contactlessStatus;
    public boolean cardDetected;
    public boolean hasIdentity;
    public BinaryAction faceCheckContent;
    public Action onIdentityRowClick;
    public Action onOpenSettings;

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        ChainableModifier modifier = Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F);
        ScreenParts.column(modifier, 12.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            // The activation block shows a headline, a subtitle only when activationTitle is
            // non-null, and a button that runs onShowCards.
            if (activationRequired) {
                ScreenParts.text(StringResources.get(R.string.card_activation_title, inner), typography.headline, 0L,
                        null, inner);
                if (activationTitle != null) {
                    ScreenParts.text(activationTitle, typography.body, colors.onSurfaceVariant, null, inner);
                }
                ScreenParts.button(R.string.card_management_title, "activateCard", true, onShowCards, inner);
            }
            if (showIdentity) {
                // The first matching case wins. A held identity gives OPEN_PERSON. Otherwise, a
                // non-null onEnterAccessNumber gives REQUEST_USB_CAN, being offline gives
                // OPEN_PAIRING, and a connected reader gives NOTHING. For example, no identity, no
                // access-number callback, online and no reader gives ASK_NFC_READ. The row below
                // receives the name only when hasIdentity is true and null otherwise.
                PersonAction action = hasIdentity ? PersonAction.OPEN_PERSON
                        : onEnterAccessNumber != null ? PersonAction.REQUEST_USB_CAN
                        : !isOnline ? PersonAction.OPEN_PAIRING
                        : readerConnected ? PersonAction.NOTHING : PersonAction.ASK_NFC_READ;
                // No person picked: the person screen shows the identity's document (with its photo), else one
                // made from the name.
                Action openPerson = () -> onPersonSelected.apply(null);
                // The row's forget button signs out (onIdentityRowClick, a SignOutTask); onIdentityClick is the same
                // action, null while the reader's card is ready, and decides whether the button is shown.
                CardReaderScreens.IdentityRow(hasIdentity ? identityName : null, action, identityData, onIdentityClick,
                        openPerson, onOpenPairing, null, onIdentityRowClick, onEnterAccessNumber, inner, 0);
            }
            // readerEntries is a raw list; every item must be a ReaderEntry or the cast throws.
            for (Object item : readerEntries) {
                ReaderEntry entry = (ReaderEntry) item;
                // onSelect takes priority over onClick; when both are null the row gets no click
                // handling at all.
                Action onClick = entry.onSelect != null ? entry.onSelect : entry.onClick;
                // withTag marks each row with its entry's route.
                ChainableModifier row = Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, entry.route);
                if (onClick != null) {
                    // The enabled argument is true only when the entry is available or active.
                    row = MiscOps.clickable(row, entry.available || entry.active, null, onClick, 0);
                }
                ScreenParts.column(row, 2.0F, inner, (e, ech) -> {
                    Scope entryScope = (Scope) e;
                    ScreenParts.text(entry.label, typography.body, 0L, null, entryScope);
                    // The name appears under the label only when present and different from it, so
                    // a name equal to the label is not shown twice.
                    if (entry.name != null && !entry.name.equals(entry.label)) {
                        ScreenParts.text(entry.name, typography.label, colors.onSurfaceVariant, null, entryScope);
                    }
                    // A per-entry activation notice is drawn in the error colour, independent of
                    // the screen-wide activation block.
                    if (entry.activationRequired) {
                        ScreenParts.text(StringResources.get(R.string.card_activation_title, entryScope), typography.label,
                                colors.error, null, entryScope);
                    }
                    return Unit.INSTANCE;
                });
            }
            // The read prompt needs all three conditions: a waiting status, no card detected yet
            // and no identity. The checking status shows the reading text instead, and any other
            // status shows neither.
            if (contactlessStatus == ReaderEvent.WAITING_FOR_CARD && !cardDetected && !hasIdentity) {
                ScreenParts.text(StringResources.get(R.string.nfc_read_prompt, inner), typography.body,
                        colors.onSurfaceVariant, Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "nfcPrompt"), inner);
            } else if (contactlessStatus == ReaderEvent.CHECKING) {
                ScreenParts.text(StringResources.get(R.string.reading_card, inner), typography.body,
                        colors.onSurfaceVariant, null, inner);
            }
            // The continue button appears only when primaryAction is set.
            if (primaryAction != null) {
                ScreenParts.button(R.string.continue_action, "primaryAction", true, primaryAction, inner);
            }
            // Verify, sign, card management and pairing scan are always offered; the diagnostics
            // button needs onOpenSettings to be non-null.
            ScreenParts.button(R.string.verify_title, "showVerify", true, onShowVerify, inner);
            ScreenParts.button(R.string.sign_title, "showSign", true, onShowSign, inner);
            ScreenParts.textButton(R.string.card_management_title, "showCards", true, onShowCards, inner);
            ScreenParts.textButton(R.string.pairing_scan_code, "scanPairingCode", true, onScanClick, inner);
            if (onOpenSettings != null) {
                ScreenParts.textButton(R.string.diagnostics_title, "showDiagnostics", true, onOpenSettings, inner);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
