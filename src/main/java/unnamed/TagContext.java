package unnamed;

/**
 * Where the current PIN of a PIN-setting operation comes from.
 */
public interface TagContext {
}
