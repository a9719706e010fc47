/*
 * Adds no members; it only narrows OperationResult to a type of its own.
 */
package unnamed;

public interface Result extends OperationResult {
}
