/*
 * Holds the predefined eager sharing mode.
 */
package unnamed;

public final class SharingModes {
    public static final SharingMode eager = new SharingMode("SharingStarted.Eagerly");
}
