/*
 * The handle that Resolver.resolve returns for removing its registration.
 */
package unnamed;

/**
 * A provider registered with a Resolver; unregister removes it.
 */
public interface ResolverEntry {
    void unregister();
}
