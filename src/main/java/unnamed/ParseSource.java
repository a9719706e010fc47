package unnamed;

/**
 * The input a ParseFailure was raised on.
 */
public interface ParseSource {
}
