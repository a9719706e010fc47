/*
 * A cancellation exception with a one-byte kind, so handlers can tell causes apart without parsing
 * the message.
 */
package unnamed;

import java.util.concurrent.CancellationException;

/**
 * A cancellation cause with a message; kind tells which cause it is.
 */
public class CoroutineCancellationException extends CancellationException {
    public final byte kind;

    public CoroutineCancellationException(String message, byte kind) {
        super(message);
        this.kind = kind;
    }
}
