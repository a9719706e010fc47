package unnamed;

/** A token registered in a token registry. */
public final class RegistryToken {
}
