/*
 * Runtime exception with a message and cause; the constructor leaves details null, and it may be
 * assigned later.
 */
package unnamed;

public final class ValidationException extends RuntimeException {
	public ValidationIssue details;

	public ValidationException(String message, Throwable cause) {
		super(message, cause);
	}
}
