/*
 * Result that holds a single ByteEvent2 status and prints it in toString.
 */
package unnamed;

/** An event that carries only a status. */
public final class StatusEvent implements Result {
    public ByteEvent2 status;

    @Override
    public String toString() {
        return "StatusEvent(status=" + status + ")";
    }
}
