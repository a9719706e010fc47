package unnamed;

/**
 * A value that its holder may replace while it is held.
 */
public interface Mutable {
}
