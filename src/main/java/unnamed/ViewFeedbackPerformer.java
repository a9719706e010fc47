/*
 * Maps the two selection feedback kinds onto the platform haptic constants and plays them on the
 * held view.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Plays haptic feedback through the view hosting a composition.
 */
public final class ViewFeedbackPerformer {
    public final View view;

    public ViewFeedbackPerformer(View view) {
        this.view = view;
    }

    /** Plays the feedback of type (SelectionSource's kinds); other types play nothing. */
    public void perform(int type) {
        // Checked in order; any other type falls through both branches and plays nothing.
        if (type == SelectionSource.LONG_PRESS) {
            this.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } else if (type == SelectionSource.TEXT_HANDLE_MOVE) {
            this.view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE);
        }
    }
}
