/*
 * Lays out a padded full-width column holding an identity row from CardReaderScreens.IdentityRow,
 * then one text line per paired id. The row gets three local actions: openPairing and askNfcRead
 * raise the pairing and PIN dialogs through their visibility states, and forget clears the id list
 * through setPPIDs. The content counts as paired only when ppids is non-null and non-empty.
 */
package unnamed;

import java.util.List;

import kotlin.Unit;

/** The pairing screen's body: the identity row for the offered action, then the paired ids. */
public final class PairingContent implements ComposableFunction {
    public List ppids;
    public String uid;
    public PersonAction action;
    public MetadataRepo identityData;
    public Action onPairingCompleted;
    public Action onPairedTapped;
    public Action onIdentityImageTapped;
    public Action identityImageClicked;
    public Transformer setPPIDs;
    public MutableState pinDialogVisible;
    public MutableState pairingDialogVisible;

    @Override
    public Object invoke(Object padding, Object composer, Object changed) {
        Scope scope = (Scope) composer;
        Typography typography = ScreenParts.typography(scope);
        // Padding is 16 dp at start and end and 8 dp at top and bottom.
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 8.0F, scope, (c, ch) -> {
            Scope inner = (Scope) c;
            Action openPairing = () -> {
                pairingDialogVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            };
            Action askNfcRead = () -> {
                pinDialogVisible.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            };
            Action forget = () -> {
                // When setPPIDs is not set, forget does nothing.
                if (setPPIDs != null) {
                    setPPIDs.apply(java.util.Collections.emptyList());
                }
                return Unit.INSTANCE;
            };
            boolean paired = ppids != null && !ppids.isEmpty();
            // forget fills the fourth argument only when paired and is always passed as the
            // eighth. identityImageClicked, when set, takes the place of onIdentityImageTapped.
            CardReaderScreens.IdentityRow(uid, action, identityData, paired ? forget : null, onPairedTapped, openPairing,
                    askNfcRead, forget, identityImageClicked != null ? identityImageClicked : onIdentityImageTapped, inner, 0);
            // Each id is printed with String.valueOf in the body style, with colour 0L passed.
            if (paired) {
                for (Object ppid : ppids) {
                    ScreenParts.text(String.valueOf(ppid), typography.body, 0L, null, inner);
                }
            }
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
