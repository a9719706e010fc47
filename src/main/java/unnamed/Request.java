/*
 * A mutable submission record, filled field by field after construction; only kind is fixed when
 * it is created.
 */
package unnamed;

import java.util.List;

/** A submission handed to the listener: the entries, the PIN session and where the answer goes. */
public final class Request {
    public final byte kind;
    public PinSession session;
    public Transformer callback;
    public List entries;
    public Object owner;

    public Request(byte kind) {
        this.kind = kind;
    }
}
