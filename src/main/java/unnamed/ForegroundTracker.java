/*
 * Holds one volatile flag, so a change made on one thread is seen by readers on others.
 */
package unnamed;

public final class ForegroundTracker {
    public volatile boolean foreground;

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
