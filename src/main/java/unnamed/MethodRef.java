/*
 * A bound method reference whose invoke calls invalidateNodes on its NodeInvalidator receiver and
 * returns Unit.
 */
package unnamed;

import kotlin.Unit;

/**
 * A bound method reference that can be called. Kind 3: NodeInvalidator.invalidateNodes of the
 * receiver.
 */
public final class MethodRef extends CallableReference implements Action {
    /**
     * Set at construction; invoke does not read it.
     */
    public final byte kind;

    public MethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        ((NodeInvalidator) receiver).invalidateNodes();
        return Unit.INSTANCE;
    }
}
