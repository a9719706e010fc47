/*
 * Holds one TextPaint per instance, and a static ThreadLocal that starts empty on every thread.
 */
package unnamed;

import android.text.TextPaint;

/** Tells whether the default typeface already draws a text, with a reused builder per thread. */
public final class GlyphChecker {
    public static final ThreadLocal BUILDER = new ThreadLocal();
    public final TextPaint paint = new TextPaint();
}
