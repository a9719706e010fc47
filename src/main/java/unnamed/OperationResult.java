/*
 * A marker interface with no members; implementing classes share only the type.
 */
package unnamed;

public interface OperationResult {
}
