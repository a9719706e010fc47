package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import kotlin.Unit;

/**
 * The body of the pairing screen (the identity, the code being paired, the connection) or of the person screen
 * (the document's details, the card photo with its save and share buttons, the activation notice, and forgetting
 * the person).
 */
public final class SubScreenContent implements ComposableFunction {
    public final boolean personScreen;
    public PairingController pairing;
    public boolean isOnline;
    public IdentityData identityData;
    public String identityName;
    public BinaryAction faceCheckContent;
    public PersonCardDetails person;
    public boolean activationRequired;
    public Transformer clearPerson;
    public MutableState pendingPinAction;
    public MutableState pinDialogVisible;
    public final MutableState currentTab;

    public SubScreenContent(PairingController pairing, boolean isOnline, IdentityData identityData, String identityName,
            BinaryAction faceCheckContent, MutableState currentTab) {
        this.personScreen = false;
        this.pairing = pairing;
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
        photo(scope);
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

    /**
     * The card picture (CardImageComposable): the document's photo, or else the one cached under the holder's
     * common name; a tap decodes it into the shown bitmap, kept while the same person is shown.
     */
    private void photo(Scope scope) {
        byte[] bytes = person.photoBytes != null ? person.photoBytes : ImageCache.instance.loadImage(person.holderName);
        boolean personChanged = scope.changedInstance(person);
        Object shown = scope.rememberedValue();
        if (personChanged || shown == ComposerConstants.EMPTY) {
            shown = StateFactories.mutableStateOf(null);
            scope.updateRememberedValue(shown);
        }
        MutableState bitmap = (MutableState) shown;
        Object loading = scope.rememberedValue();
        if (loading == ComposerConstants.EMPTY) {
            loading = StateFactories.mutableStateOf(Boolean.FALSE);
            scope.updateRememberedValue(loading);
        }
        CardImageComposable card = new CardImageComposable();
        card.image = (Bitmap) bitmap.getValue();
        card.imageBytes = bytes;
        card.state = person;
        card.context = (Context) scope.consume(Locals.CONTEXT);
        card.cardSide = decoded -> {
            bitmap.setValue(decoded);
            return Unit.INSTANCE;
        };
        card.loadingState = (MutableState) loading;
        card.flipState = bitmap;
        card.invoke(scope, scope, 0);
    }
}
