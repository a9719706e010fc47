/*
 * A lambda-backed continuation that records how many parameters its lambda takes.
 */
package unnamed;

public abstract class CoroutineImpl extends Continuation2 implements ArityProvider {
    public final int arity;

    public CoroutineImpl(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    public String toString() {
        // Without a completion it is an unstarted lambda, and it renders as one.
        return this.completion == null ? ReflectionFactory.renderLambdaToString(this) : super.toString();
    }
}
