/*
 * Gives each view one listener list, which of creates lazily. The weak map lets an entry go once
 * its view is no longer referenced elsewhere.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The listeners kept for a view, created on first use and dropped with the view.
 */
public final class ViewListeners {
    private static final Map<View, ViewListeners> BY_VIEW = new WeakHashMap<>();

    public final List<Object> listeners = new ArrayList<>();

    /**
     * Synchronized because WeakHashMap is not thread-safe.
     */
    public static synchronized ViewListeners of(View view) {
        return BY_VIEW.computeIfAbsent(view, v -> new ViewListeners());
    }
}
