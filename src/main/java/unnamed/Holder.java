package unnamed;

/**
 * A mutable holder whose fields its users set and read.
 */
public interface Holder {
}
