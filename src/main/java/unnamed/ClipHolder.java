/*
 * Wraps a set of MIME types; get returns that same set, typed as Object.
 */
package unnamed;

import java.util.Set;

public final class ClipHolder {
    public final Set<MimeType> mimeTypes;

    public ClipHolder(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public Object get() {
        return mimeTypes;
    }
}
