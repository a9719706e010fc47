/*
 * Holds the launcher that starts requests for one registered callback.
 */
package unnamed;

/** A result callback registered with a result registry; launcher starts requests for it. */
public final class Registration {
    public ResultLauncher launcher;
}
