package unnamed;

import kotlin.Unit;

/**
 * The body of the pairing screen (the identity, the code being paired, the connection) or of the person screen
 * (the document's details, the activation notice, and forgetting the person).
 */
public final class SubScreenContent implements ComposableFunction {
    public final boolean personScreen;
    public PairingSession pairing;
    public MutableState scanned;
    public boolean isOnline;
    public MetadataRepo identityData;
    public String identityName;
    public BinaryAction faceCheckContent;
    public PersonCardDetails person;
    public boolean activationRequired;
    public Transformer clearPerson;
    public MutableState pendingPinAction;
    public MutableState pinDialogVisible;
    public final MutableState currentTab;

    public SubScreenContent(PairingSession pairing, MutableState scanned, boolean isOnline, MetadataRepo identityData,
            String identityName, BinaryAction faceCheckContent, MutableState currentTab) {
        this.personScreen = false;
        this.pairing = pairing;
        this.scanned = scanned;
        this.isOnline = isOnline;
        this.identityData = identityData;
        this.identityName = identityName;
        this.faceCheckContent = faceCheckContent;
        this.currentTab = currentTab;
    }

    public SubScreenContent(PersonCardDetails person, boolean activationRequired, MutableState currentTab,
            Transformer clearPerson, MutableState pendingPinAction, MutableState pinDialogVisible) {
        this.personScreen = true;
        this.person = person;
        this.activationRequired = activationRequired;
        this.currentTab = currentTab;
        this.clearPerson = clearPerson;
        this.pendingPinAction = pendingPinAction;
        this.pinDialogVisible = pinDialogVisible;
    }

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        ColorScheme colors = ScreenParts.colors(scope);
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            if (personScreen) {
                person(inner, typography, colors);
            } else {
                pairing(inner, typography, colors);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private void pairing(Scope scope, Typography typography, ColorScheme colors) {
        String name = identityName != null ? identityName : StringResources.get(R.string.identity_placeholder, scope);
        ScreenParts.text(name, typography.body, 0L, null, scope);
        String code = pairing == null ? null : (String) pairing.code.getValue();
        if (code != null) {
            ScreenParts.text(code, typography.headline, colors.primary, null, scope);
        }
        if (!isOnline) {
            ScreenParts.text(StringResources.get(R.string.unavailable, scope), typography.label, colors.error, null, scope);
        }
        if (pairing == null) {
            return;
        }
        // A scanned code (the main screen's scan) is offered until a typed code takes its place.
        String scannedCode = scanned != null && scanned.getValue() instanceof String ? (String) scanned.getValue() : null;
        if (scannedCode != null) {
            ScreenParts.text(scannedCode, typography.body, colors.primary, null, scope);
        }
        ScreenParts.numberField(pairing.codeField, "pairingCode", R.string.pairing_code, false, false, true, () -> null, scope);
        ScreenParts.button(R.string.pairing_confirm, "pairingConfirm", true, () -> {
            String typed = pairing.codeField.snapshot().text.toString();
            String pairingCode = typed.isEmpty() ? scannedCode : typed;
            if (pairingCode != null) {
                pairing.start(pairingCode);
                if (pairing.confirm() && scanned != null) {
                    scanned.setValue(null);
                }
            }
            return Unit.INSTANCE;
        }, scope);
        if ((Boolean) pairing.failed.getValue()) {
            ScreenParts.text(StringResources.get(R.string.pairing_failed, scope), typography.label, colors.error, null, scope);
        }
        ScreenParts.text(StringResources.get(R.string.paired_devices, scope), typography.headline, 0L, null, scope);
        for (Object item : (java.util.List) pairing.devices.getValue()) {
            DeviceRecord device = (DeviceRecord) item;
            ScreenParts.row(SizeModifiers.FILL_MAX_WIDTH, 8.0F, scope, (r, rch) -> {
                Scope row = (Scope) r;
                ScreenParts.text(device.hex, typography.body, 0L, Asn1Prefixes.withTag(EmptyModifier.INSTANCE,
                        "pairedDevice"), row);
                ScreenParts.textButton(R.string.forget_device, "forget_" + device.hex, true, () -> {
                    pairing.forget(device);
                    return Unit.INSTANCE;
                }, row);
                return Unit.INSTANCE;
            });
        }
    }

    private void person(Scope scope, Typography typography, ColorScheme colors) {
        String name = person.fullName != null ? person.fullName : person.holderName;
        ScreenParts.text(name != null ? name : StringResources.get(R.string.identity_placeholder, scope),
                typography.headline, 0L, null, scope);
        for (String detail : new String[] {person.documentNumber, person.nationality, person.issuer, person.expiryDate}) {
            if (detail != null) {
                ScreenParts.text(detail, typography.body, colors.onSurfaceVariant, null, scope);
            }
        }
        if (activationRequired) {
            ScreenParts.text(StringResources.get(R.string.card_activation_title, scope), typography.label, colors.error,
                    null, scope);
        }
        ScreenParts.textButton(R.string.forget_card_identity, "forgetPerson", true, () -> {
            pendingPinAction.setValue(null);
            pinDialogVisible.setValue(Boolean.FALSE);
            if (clearPerson != null) {
                clearPerson.apply(person);
            }
            currentTab.setValue(HomeScreen.HOME);
            return Unit.INSTANCE;
        }, scope);
    }
}
