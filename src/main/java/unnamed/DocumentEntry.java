/*
 * Immutable record of one picked document: its content URI, display name, MIME type and a PDF
 * flag.
 */
package unnamed;

import android.net.Uri;

/** A document picked for signing: where it is, its name, its MIME type and whether it is a PDF. */
public final class DocumentEntry {
    public final Uri uri;
    public final String displayName;
    public final String mimeType;
    public final boolean isPdf;

    public DocumentEntry(Uri uri, String displayName, String mimeType, boolean isPdf) {
        this.uri = uri;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.isPdf = isPdf;
    }
}
