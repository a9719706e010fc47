/*
 * A one-method callback that ProfileReportTask calls with a code and its data.
 */
package unnamed;

/**
 * Receives the outcome of a profile install: a result code and the error or data that goes with
 * it, if any.
 */
public interface ProfileCallback {
    void onResult(int code, Object data);
}
