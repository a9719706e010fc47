/*
 * Composable body for two screens, chosen once by which constructor ran. The pairing constructor
 * leaves the person fields null, and the person constructor leaves the pairing fields null, so
 * invoke branches on personScreen before touching either set. Both screens share the outer column
 * and write to MutableState objects owned by the caller, such as the scanned code, the pending PIN
 * action and the current tab; that is how they affect the rest of the app. The photo step hands
 * its card read to the PIN dialog by storing a callback in pendingPinAction.
 */
package unnamed;

import kotlin.Unit;

/**
 * The body of the pairing screen (the identity, the code being paired, the connection) or of the person screen
 * (the document's details, the activation notice, and forgetting the person).
 */
public final class SubScreenContent implements ComposableFunction {
    /**
     * Set only by the constructors; it decides which body invoke draws.
     */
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
        // A missing identity name shows the placeholder string instead.
        String name = identityName != null ? identityName : StringResources.get(R.string.identity_placeholder, scope);
        ScreenParts.text(name, typography.body, 0L, null, scope);
        // The code line is shown only while a session exists and its code state holds a value.
        String code = pairing == null ? null : (String) pairing.code.getValue();
        if (code != null) {
            ScreenParts.text(code, typography.headline, colors.primary, null, scope);
        }
        // The offline notice comes before the early return, so it shows even when there is no
        // session.
        if (!isOnline) {
            ScreenParts.text(StringResources.get(R.string.unavailable, scope), typography.label, colors.error, null, scope);
        }
        // Without a session there is nothing to enter, confirm or list, so the rest is skipped.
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
            // The field's text is read at click time, not at composition. An empty field falls
            // back to the scanned code, and if neither exists nothing is started.
            String typed = pairing.codeField.snapshot().text.toString();
            String pairingCode = typed.isEmpty() ? scannedCode : typed;
            if (pairingCode != null) {
                pairing.start(pairingCode);
                // The scan is cleared only after confirm() reports success, so a failed confirm
                // keeps it on offer.
                if (pairing.confirm() && scanned != null) {
                    scanned.setValue(null);
                }
            }
            return Unit.INSTANCE;
        }, scope);
        // The failure notice follows the session's failed state and appears under the button.
        if ((Boolean) pairing.failed.getValue()) {
            ScreenParts.text(StringResources.get(R.string.pairing_failed, scope), typography.label, colors.error, null, scope);
        }
        ScreenParts.text(StringResources.get(R.string.paired_devices, scope), typography.headline, 0L, null, scope);
        // One row per paired device, each with a forget button whose tag includes the device's
        // hex. For example, hex ab12 gives forget_ab12, which keeps tags distinct across rows.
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

    /**
     * The holder's photo: the document's, else the one cached under the holder's common name, else read from the
     * card on request: the read waits as the pending PIN action, which the PIN dialog runs with the entered number
     * once the card is ready; the photo then fills the card picture slot.
     */
    private void photo(Scope scope) {
        // Three remembered slots are read in a fixed order on every composition, so the photo, the
        // decoded picture and the loading flag come back as the same states. Reordering these
        // reads, or making one conditional, would mix them up.
        Object held = scope.rememberedValue();
        if (held == ComposerConstants.EMPTY) {
            // The initial photo is chosen only when the slot is first filled. Later changes to
            // person do not replace it.
            held = StateFactories.mutableStateOf(person.photoBytes != null ? person.photoBytes
                    : ImageCache.instance.loadImage(person.holderName));
            scope.updateRememberedValue(held);
        }
        MutableState photo = (MutableState) held;
        Object picture = scope.rememberedValue();
        if (picture == ComposerConstants.EMPTY) {
            picture = StateFactories.mutableStateOf(null);
            scope.updateRememberedValue(picture);
        }
        MutableState bitmap = (MutableState) picture;
        Object loadingHolder = scope.rememberedValue();
        if (loadingHolder == ComposerConstants.EMPTY) {
            loadingHolder = StateFactories.mutableStateOf(Boolean.FALSE);
            scope.updateRememberedValue(loadingHolder);
        }
        MutableState loading = (MutableState) loadingHolder;
        android.content.Context context = (android.content.Context) scope.consume(Locals.CONTEXT);
        // When bytes are present, the card image takes over. Its callback stores the decoded
        // bitmap in bitmap, which is passed both as the current image and as flipState.
        if (photo.getValue() != null) {
            CardImageComposable slot = new CardImageComposable();
            slot.state = person;
            slot.imageBytes = (byte[]) photo.getValue();
            slot.image = (android.graphics.Bitmap) bitmap.getValue();
            slot.cardSide = decoded -> {
                bitmap.setValue(decoded);
                return Unit.INSTANCE;
            };
            slot.loadingState = loading;
            slot.flipState = bitmap;
            slot.context = context;
            slot.invoke(person, scope, 0);
        } else if (context instanceof fi.zendavel.android.MainActivity) {
            // The button is enabled only while no PIN action is waiting. The click just stores the
            // read as the pending action; the card is read later, when the dialog runs that action
            // with a number.
            ScreenParts.button(R.string.read_photo, "personReadPhoto", pendingPinAction.getValue() == null, () -> {
                pendingPinAction.setValue((Transformer) number -> readPhoto((fi.zendavel.android.MainActivity) context,
                        (String) number, photo));
                return Unit.INSTANCE;
            }, scope);
        }
    }

    /** Keeps the entered number as the card's and asks the card for the photo (NfcReaderCallback's photo request). */
    private static Object readPhoto(fi.zendavel.android.MainActivity activity, String number, MutableState photo) {
        // The number is cached before the request is made.
        PinCache.storePin(number);
        // Kind 2 selects the photo request, and the activity must be set before apply starts it.
        NfcReaderCallback request = new NfcReaderCallback((byte) 2);
        request.activity = activity;
        request.apply((Transformer) bytes -> {
            // A null result leaves the state empty, so the read button stays on offer. Bytes
            // switch the next composition to the card image.
            if (bytes != null) {
                photo.setValue(bytes);
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }

    private void person(Scope scope, Typography typography, ColorScheme colors) {
        // Uses the full name first, then the holder's common name, then the placeholder.
        String name = person.fullName != null ? person.fullName : person.holderName;
        ScreenParts.text(name != null ? name : StringResources.get(R.string.identity_placeholder, scope),
                typography.headline, 0L, null, scope);
        // Shows details in a fixed order; absent ones are skipped rather than shown blank.
        for (String detail : new String[] {person.identifier, person.documentNumber, person.nationality, person.issuer,
                person.issuedDate, person.expiryDate}) {
            if (detail != null) {
                ScreenParts.text(detail, typography.body, colors.onSurfaceVariant, null, scope);
            }
        }
        if (activationRequired) {
            ScreenParts.text(StringResources.get(R.string.card_activation_title, scope), typography.label, colors.error,
                    null, scope);
        }
        photo(scope);
        ScreenParts.textButton(R.string.forget_card_identity, "forgetPerson", true, () -> {
            // The pending read and the dialog are cleared first, so no PIN action runs against the
            // forgotten person. Then the person is cleared, if a clearer was given, and the home
            // tab is shown.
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
