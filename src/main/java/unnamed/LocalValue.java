package unnamed;

/**
 * An entry of the composition local registry.
 */
public final class LocalValue {
}
