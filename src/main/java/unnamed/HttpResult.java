package unnamed;

/**
 * One HTTP exchange's outcome: a body or a redirect.
 */
public interface HttpResult {
}
