/*
 * Groups a View with its autofill handler and AutofillId in public mutable fields.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillId;

public final class AutofillSession {
    public View view;
    public AutofillHandler callback;
    public AutofillId autofillId;
}
