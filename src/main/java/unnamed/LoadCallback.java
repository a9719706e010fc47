/*
 * Two outcomes of a load: a repository on success, a Throwable otherwise.
 */
package unnamed;

/**
 * Receives the emoji metadata once loaded, or the reason it could not be loaded.
 */
public interface LoadCallback {
    void onLoaded(MetadataRepo repo);

    void onFailed(Throwable cause);
}
