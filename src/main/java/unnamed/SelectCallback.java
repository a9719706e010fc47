/*
 * Receives a completed clause and its result; SelectOnCompletionNode passes the job itself
 * together with the job's state.
 */
package unnamed;

public interface SelectCallback {
    void onSelected(Object clause, Object result);
}
