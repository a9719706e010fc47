/*
 * Carries the card status of a failed CCID command and prints it in toString.
 */
package unnamed;

/**
 * A CCID reply whose command status says the command failed.
 */
public final class SlotErrorResponse implements CcidResponse {
    public IccStatus cardStatus;

    @Override
    public String toString() {
        return "SlotErrorResponse(cardStatus=" + cardStatus + ")";
    }
}
