/*
 * Wraps a receiver as a no-argument action that returns its current value. The constructor only
 * stores its arguments. invoke uses receiver alone and reads it anew on every call rather than
 * caching it.
 */
package unnamed;

/** A bound reference to a property (the value of a state), read each time it is invoked. */
public final class PropertyRef implements Action {
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;
    public final byte kind;

    public PropertyRef(Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return ((ObservableValue) receiver).getValue();
    }
}
