/*
 * PreflightResult that holds only a SlotStatus reason and prints it in toString.
 */
package unnamed;

/** The card cannot take a session; status says why. */
public final class StatusResult implements PreflightResult {
    public SlotStatus status;

    @Override
    public String toString() {
        return "StatusResult(status=" + status + ")";
    }
}
