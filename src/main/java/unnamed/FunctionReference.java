/*
 * Forwards arity, owner, name, signature and flags to CallableReference, always passing null as
 * its second argument.
 */
package unnamed;

public abstract class FunctionReference extends CallableReference {
    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, null, owner, name, signature, flags);
    }
}
