/*
 * Contract for saveable state: register providers, test whether a value can be saved, and take
 * restored values.
 */
package unnamed;

/**
 * A registry of saveable state: values restored under a key, and providers that give the values to
 * save under their key.
 */
public interface Resolver {
    ResolverEntry resolve(String key, Action valueProvider);

    boolean matches(Object value);

    Object lookup(String key);
}
