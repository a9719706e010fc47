package unnamed;

/**
 * Publishes the card details and then delivers the payload to the callback; both kinds behave the same.
 */
public final class DeferredNotifier implements Runnable {
    public final byte kind;
    public PersonCardDetails details;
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
                PersonCardDetails details = this.details;
                NfcCardReader nfcCardReader = this.owner;
                Transformer transformer = this.callback;
                byte[] bArr = this.payload;
                if (details != null) {
                    // Only the card changes. The callback still runs when there are no
                    // details.
                    nfcCardReader.publishState(nfcCardReader.readerState.withCard(details));
                }
                transformer.apply(bArr);
                return;
            default:
                PersonCardDetails details2 = this.details;
                NfcCardReader nfcCardReader2 = this.owner;
                Transformer transformer2 = this.callback;
                byte[] bArr2 = this.payload;
                if (details2 != null) {
                    nfcCardReader2.publishState(nfcCardReader2.readerState.withCard(details2));
                }
                transformer2.apply(bArr2);
                return;
        }
    }
}
