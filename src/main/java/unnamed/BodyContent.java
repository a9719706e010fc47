package unnamed;

/**
 * The body of an HTTP exchange.
 */
public interface BodyContent {
}
