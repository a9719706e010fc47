/*
 * Passes every resolve, matches and lookup call unchanged to primaryResolver and returns its
 * result, so primaryResolver must be set before use.
 */
package unnamed;

public final class ResolverForwarder implements Resolver {
    public Action fallbackStore;
    public ResolverImpl primaryResolver;

    @Override
    public final ResolverEntry resolve(String str, Action action) {
        return this.primaryResolver.resolve(str, action);
    }

    @Override
    public final boolean matches(Object obj) {
        return this.primaryResolver.matches(obj);
    }

    @Override
    public final Object lookup(String str) {
        return this.primaryResolver.lookup(str);
    }
}
