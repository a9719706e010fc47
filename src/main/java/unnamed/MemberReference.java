/*
 * A callable reference bound to a ShareMenuHolder receiver: apply passes its argument to that
 * receiver's addFilter and returns Unit.
 */
package unnamed;

import kotlin.Unit;

/** A reference to a member bound to its receiver; calling it calls the member (kind 5: ShareMenuHolder.addFilter). */
public final class MemberReference extends CallableReference implements Transformer {
    /**
     * The kind tag set at construction; apply does not read it.
     */
    public final byte kind;

    public MemberReference(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object apply(Object filter) {
        ((ShareMenuHolder) this.receiver).addFilter((Transformer) filter);
        return Unit.INSTANCE;
    }
}
