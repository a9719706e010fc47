/*
 * Rejects prompt ids below 1 with IllegalArgumentException, so both zero and negative ids fail.
 */
package unnamed;

public final class PromptIdChecks {
    private PromptIdChecks() {
    }

    /** Prompt ids are handed out from 1 upwards; anything else names no prompt. */
    public static void validate(long id) {
        if (id <= 0) {
            throw new IllegalArgumentException("invalid prompt id " + id);
        }
    }
}
