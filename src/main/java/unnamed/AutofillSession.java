package unnamed;

import android.view.autofill.AutofillId;

/**
 * Holds the view, callback and autofill id for one autofill session.
 */
public final class AutofillSession implements AutofillListener {
    public AutofillView view;
    public AutofillHandler callback;
    public AutofillId autofillId;
}
