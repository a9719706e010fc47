/*
 * Both methods pass their argument unchanged to the one receiver, so what happens with it depends
 * entirely on that Transformer.
 */
package unnamed;

/**
 * Hands text on to its receiver: the MIME types of a document picker to the launcher that opens
 * it, or a message to the place that shows it.
 */
public final class TextSink {
    public final Transformer receiver;

    public TextSink(Transformer receiver) {
        this.receiver = receiver;
    }

    public void launch(String[] mimeTypes) {
        receiver.apply(mimeTypes);
    }

    public void show(String message) {
        receiver.apply(message);
    }
}
