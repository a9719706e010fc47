package unnamed;

/**
 * Posts a reader event and then delivers the payload to the callback; both kinds behave the same.
 */
public final class DeferredNotifier implements Runnable {
    public final byte kind;
    public ReaderEvent target;
    public NfcCardReader owner;
    public Transformer callback;
    public byte[] payload;

    public DeferredNotifier(byte b) {
        this.kind = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ReaderEvent readerEvent = this.target;
                NfcCardReader nfcCardReader = this.owner;
                Transformer transformer = this.callback;
                byte[] bArr = this.payload;
                if (readerEvent != null) {
                    // Only the event field changes. The callback still runs when there is no
                    // event.
                    nfcCardReader.publishState(NfcReaderState.copy(nfcCardReader.readerState, false, null, readerEvent, 31));
                }
                transformer.apply(bArr);
                return;
            default:
                ReaderEvent readerEvent2 = this.target;
                NfcCardReader nfcCardReader2 = this.owner;
                Transformer transformer2 = this.callback;
                byte[] bArr2 = this.payload;
                if (readerEvent2 != null) {
                    nfcCardReader2.publishState(NfcReaderState.copy(nfcCardReader2.readerState, false, null, readerEvent2, 31));
                }
                transformer2.apply(bArr2);
                return;
        }
    }
}
