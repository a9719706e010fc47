package unnamed;

/**
 * What a {@link DetailedArgumentException} can carry about its cause.
 */
public interface ErrorDetail {
}
