package unnamed;

/**
 * Hands a card command's outcome to its callback on the handler's thread; kind 2 for an APDU, 3 for
 * an escape command.
 */
public final class CallbackMessage implements Runnable {
    public final byte kind;
    public BlockCallback callback;
    public CardResponse result;

    public CallbackMessage(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onResult(result);
    }
}
