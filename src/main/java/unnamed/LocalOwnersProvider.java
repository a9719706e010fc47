package unnamed;

/**
 * The default value of a composition local that holds no owners until one is provided.
 */
public final class LocalOwnersProvider {
}
