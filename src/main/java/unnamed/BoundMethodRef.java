/*
 * A callable reference whose receiver is fixed; it passes all its details to CallableReference.
 */
package unnamed;

/** A reference to a method bound to its receiver. */
public final class BoundMethodRef extends CallableReference {
    public BoundMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
