/*
 * Coroutine block that, when run, restarts its client's input session if the client is focused.
 */
package unnamed;

/**
 * Coroutine blocks for a text field's decorator node, chosen by kind. Kind 3 runs after the field
 * was autofilled: a focused field restarts its input session, so the keyboard sees the new text.
 */
public final class ClientTask implements BinaryAction {
    public final ClientRef client;
    public final byte kind;

    public ClientTask(ClientRef client, Continuation completion, byte kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        // An unfocused field is left alone. startInputSession(false) ends the old session by
        // itself and does nothing for a disabled field; the block returns Unit without suspending.
        if (this.client.isFocused()) {
            this.client.startInputSession(false);
        }
        return kotlin.Unit.INSTANCE;
    }
}
