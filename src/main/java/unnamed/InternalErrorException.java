/*
 * Unchecked exception with no message or fields of its own.
 */
package unnamed;

public final class InternalErrorException extends RuntimeException {
}
