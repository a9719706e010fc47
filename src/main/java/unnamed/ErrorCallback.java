/*
 * Callback type adding a single method, onError, that receives a Throwable.
 */
package unnamed;

public interface ErrorCallback extends BaseCallback {

    void onError(Throwable error);

}
