/*
 * Holds an android Context and an optional CoroutineScope; the one-argument constructor leaves the
 * scope null.
 */
package unnamed;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;

/** A reader the signing session holds: documents through its context, the card also on its scope. */
public final class PdfEncryption {
    public final Context context;
    public final CoroutineScope scope;

    public PdfEncryption(Context context) {
        this(context, null);
    }

    public PdfEncryption(Context context, CoroutineScope scope) {
        this.context = context;
        this.scope = scope;
    }
}
