/*
 * Both fields are mutable, start null and are never checked against each other.
 */
package unnamed;

import android.net.Uri;

/** A PDF the user picked: where it came from and its bytes. */
public final class PdfInput {
    public Uri uri;
    public byte[] bytes;
}
