/*
 * Packs a receiver and descriptive metadata into a no-argument action. invoke reads only receiver,
 * so owner, name, signature, flags and kind do not change what it returns. A receiver that is not
 * an ObservableValue fails the cast with ClassCastException.
 */
package unnamed;

/**
 * A bound reference to a property getter: invoke reads name from receiver (an ObservableValue's
 * value).
 */
public final class PropertyReference implements Action {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public PropertyReference(Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((ObservableValue) this.receiver).getValue();
    }
}
