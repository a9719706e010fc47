/*
 * Value-like base for callable references. It holds the arity, receiver, owning class, name,
 * signature and flags, and bases equality and hashing on all of them. Two references are equal
 * only when every field matches, with the receiver compared null-aware. toString hands rendering
 * to ReflectionFactory.
 */
package unnamed;

import java.io.Serializable;

public abstract class CallableReference implements ArityProvider, Serializable {
    public final byte arity;
    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final boolean flagged;
    public final int flags;

    public CallableReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flagged = false;
        this.arity = (byte) arity;
        // flags is stored shifted right by one, so passing 5 stores 2 and passing 1 stores 0.
        this.flags = flags >> 1;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallableReference)) {
            return false;
        }
        CallableReference callableReference = (CallableReference) obj;
        return this.flagged == callableReference.flagged && this.arity == callableReference.arity && this.flags == callableReference.flags && ObjectUtils.areEqual(this.receiver, callableReference.receiver) && this.owner.equals(callableReference.owner) && this.name.equals(callableReference.name) && this.signature.equals(callableReference.signature);
    }

    @Override
    public final int hashCode() {
        int receiverHash;
        Object currentReceiver = this.receiver;
        if (currentReceiver != null) {
            receiverHash = currentReceiver.hashCode();
        } else {
            receiverHash = 0;
        }
        // Folds the same fields that equals compares, using multiplier 31. A null receiver counts
        // as 0, and the boolean adds 1231 or 1237.
        return ((((StringBuilderUtils.hashString(StringBuilderUtils.hashString(((receiverHash * 31) + this.owner.hashCode()) * 31, 31, this.name), 31, this.signature) + (this.flagged ? 1231 : 1237)) * 31) + this.arity) * 31) + this.flags;
    }

    @Override
    public final String toString() {
        // The getClass call only makes sure ReflectionHolder.factory is non-null before rendering.
        ReflectionHolder.factory.getClass();
        return ReflectionFactory.renderLambdaToString(this);
    }
}
