package unnamed;

import java.io.Closeable;

/**
 * Closeable subclasses whose class loading first touches ResourceBase.marker.
 */
public abstract class BaseCloseable extends ResourceBase implements Closeable, AutoCloseable {
    static {
        // Fails early if the shared marker is missing.
        ResourceBase.marker.getClass();
    }
}
