/*
 * Immutable holder. The constructor's trailer argument is stored in requiredFieldError, and
 * entries keeps the given list rather than a copy.
 */
package unnamed;

import java.util.List;

/** One cross-reference section: its rows, its trailer dictionary text and whether it was a stream. */
public final class XrefSection {
    public final List<XrefRecord> entries;
    public final String requiredFieldError;
    public final boolean isStream;

    public XrefSection(List<XrefRecord> entries, String trailer, boolean isStream) {
        this.entries = entries;
        this.requiredFieldError = trailer;
        this.isStream = isStream;
    }
}
