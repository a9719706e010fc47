/*
 * Holds one Android Layout in a public mutable field that callers read and write directly.
 */
package unnamed;

import android.text.Layout;

/** The last text layout of a field, in its own coordinates; null before the first layout. */
public final class TextLayoutHolder {
    public Layout layout;
}
