/*
 * Keeps a route back stack and an observable current route that always shows the last route
 * pushed. navigate appends the route and publishes it. reset empties both. shutdown also drops the
 * application reference. No method pops, and the same route can appear on the stack more than
 * once.
 */
package unnamed;

import java.util.ArrayList;

import fi.zendavel.android.ZendaVelApplication;

/**
 * The app's navigation session: a back stack of routes whose top is the route shown. The
 * application owns one (its controller) from start.
 */
public final class SessionManager {
    public ZendaVelApplication application;
    public final ArrayList<Object> backStack = new ArrayList<>();
    public final MutableState currentRoute = StateFactories.mutableStateOf(null);

    public void reset() {
        backStack.clear();
        // The current route becomes null together with the empty stack, so observers see no route.
        currentRoute.setValue(null);
    }

    public void navigate(Object route) {
        backStack.add(route);
        currentRoute.setValue(route);
    }

    public void shutdown() {
        reset();
        // Clears routes before dropping the application, so observers are notified while it is
        // still set.
        application = null;
    }
}
