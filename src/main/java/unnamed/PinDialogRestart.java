/*
 * Recompose entry for PinDialog that replays the stored arguments into a new call.
 */
package unnamed;

import kotlin.Unit;

/** Calls PinDialog again with the arguments and change words of the call it restarts. */
public final class PinDialogRestart implements BinaryAction {
    public Action onWebExitInstruction;
    public BinaryAction onExitReaderClick;
    public boolean showPinDialog;
    public boolean showProgress;
    public int changedBits;
    public byte defaultBits;

    @Override
    public Object apply(Object composer, Object changed) {
        // The lowest bit of changedBits is always set before updateChangedFlags builds the word
        // that is passed on.
        CardReaderScreens.PinDialog(onWebExitInstruction, onExitReaderClick, showPinDialog, showProgress, (Scope) composer,
                OffsetPacker.updateChangedFlags(changedBits | 1), defaultBits);
        return Unit.INSTANCE;
    }
}
