/*
 * Runs as a keyed effect against one ReaderState snapshot and may clear a dialog flag.
 */
package unnamed;

import kotlin.Unit;

/**
 * Resets a flag of the access-number dialog as the USB reader changes: kind 0 (keyed on the card's presence)
 * forgets a dismissal once the card is out; kind 1 (keyed on the status) ends a submission once the check is over.
 */
public final class ReaderStateEffect implements BinaryAction {
    public final ReaderState readerState;
    public final MutableState flag;
    public final byte kind;

    public ReaderStateEffect(ReaderState readerState, MutableState flag, Object completion, byte kind) {
        this.readerState = readerState;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public Object apply(Object coroutineScope, Object continuation) {
        // The flag is only ever set to false here. Example: kind 0 with presence null clears it;
        // kind 1 with status CHECKING leaves it, and with READY clears it.
        if (kind == 0 ? readerState.presence != CardPresence.PRESENT : readerState.status != ReaderStatus.CHECKING) {
            flag.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
