/*
 * Keeps the host View in a final field; nothing else is held here.
 */
package unnamed;

import android.view.View;

/**
 * Shows pointer icons on the view that hosts a composition.
 */
public final class AndroidIconService implements IconService {
    public final View view;

    public AndroidIconService(View view) {
        this.view = view;
    }
}
