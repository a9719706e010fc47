/*
 * Two states; isAvailable is true only for AVAILABLE.
 */
package unnamed;

/** Status of an interop subscriber. */
public enum Availability {
    AVAILABLE,
    UNAVAILABLE;

    public boolean isAvailable() {
        return this == AVAILABLE;
    }
}
