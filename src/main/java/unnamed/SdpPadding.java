/*
 * Owners must call close when finished so the held resources are released.
 */
package unnamed;

/**
 * A value that holds resources until it is closed.
 */
public interface SdpPadding {
    void close();
}
