/*
 * Wraps a Spannable so that spans are set through one method, and prints as the underlying text.
 */
package unnamed;

import android.text.Spannable;

/** The spannable text that emoji spans are set on. */
public final class SpannableHolder {
    public final Spannable spannable;

    public SpannableHolder(Spannable spannable) {
        this.spannable = spannable;
    }

    /**
     * Forwards the arguments unchanged to the wrapped Spannable.
     */
    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return spannable.toString();
    }
}
