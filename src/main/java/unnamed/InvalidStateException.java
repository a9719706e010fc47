/*
 * Abstract unchecked exception base that declares no members of its own.
 */
package unnamed;

public abstract class InvalidStateException extends RuntimeException {
}
