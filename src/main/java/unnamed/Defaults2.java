/*
 * Publishes DEFAULT as the shared DefaultContentLambda instance, after passing it through
 * Launcher.checkArity with arity 3.
 */
package unnamed;

public abstract class Defaults2 {
    public static final ComposableFunction DEFAULT;

    static {
        DefaultContentLambda content = DefaultContentLambda.INSTANCE;
        Launcher.checkArity(3, content);
        DEFAULT = content;
    }
}
