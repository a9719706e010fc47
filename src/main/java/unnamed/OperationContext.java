package unnamed;

/**
 * Where an operation runs, for the errors it reports.
 */
public interface OperationContext {
}
