package unnamed;

/**
 * Receives the values the platform autofills into the nodes of one session.
 */
public interface AutofillHandler {
}
