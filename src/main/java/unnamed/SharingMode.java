/*
 * An immutable named sharing mode whose toString returns that name.
 */
package unnamed;

/** How a shared flow starts collecting its upstream; SharingModes.eager starts at once. */
public final class SharingMode {
    public final String name;

    public SharingMode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
