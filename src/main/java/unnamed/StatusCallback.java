/*
 * result is typed as Object, so receivers must test its class.
 */
package unnamed;

/**
 * Receives the card's PIN status, or the failure that kept it from being read.
 */
public interface StatusCallback {
    void onResult(Object result);
}
