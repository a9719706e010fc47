/*
 * Pairs a resolved Typeface with whether it may be cached.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * A resolved typeface; cacheable when later requests may reuse it.
 */
public final class TypefaceResult {
    public Typeface typeface;
    public boolean cacheable;
}
