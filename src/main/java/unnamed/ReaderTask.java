/*
 * Checks a controller's card connection on a worker thread, then answers a callback on the
 * controller's handler.
 */
package unnamed;

/**
 * Kind 6 answers a state request off the handler thread: the controller's state when the card is
 * still ready in an open connection of the same generation, null otherwise. The answer is
 * delivered on the controller's handler.
 */
public final class ReaderTask implements Runnable {
    public final byte kind;
    public UsbCardReaderController controller;
    public int expectedGeneration;
    public Transformer callback;

    public ReaderTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        UsbCardReaderController controller = this.controller;
        CardConnection connection = controller.connection;
        if (connection != null) {
            // closed is read only after checkOpen has run.
            connection.checkOpen();
        }
        boolean open = connection != null && !connection.closed;
        controller.handler.post(() -> {
            // Generation and readiness are read on the handler thread. If the controller
            // reconnected meanwhile, for example generation 5 against an expected 4, the callback
            // gets null.
            boolean current = open && controller.generation == expectedGeneration && controller.isReady();
            callback.apply(current ? controller.state : null);
        });
    }
}
