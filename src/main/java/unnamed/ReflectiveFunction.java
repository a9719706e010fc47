/*
 * Base for two-argument suspend lambdas whose toString renders the lambda through
 * ReflectionFactory when it has no completion, and uses the default text otherwise.
 */
package unnamed;

public abstract class ReflectiveFunction extends Continuation2 implements ArityProvider {
    @Override
    public final int getArity() {
        return 2;
    }

    @Override
    public final String toString() {
        if (completion == null) {
            return ReflectionFactory.renderLambdaToString(this);
        }
        return super.toString();
    }

    public ReflectiveFunction(Continuation completion) {
        super(completion);
    }
}
