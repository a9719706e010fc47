package unnamed;

/**
 * What a {@link ValidationException} reports about the failed validation.
 */
public interface ValidationIssue {
}
