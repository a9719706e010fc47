/*
 * An empty marker interface for failure details, with no members.
 */
package unnamed;

public interface FailureDetail {
}
