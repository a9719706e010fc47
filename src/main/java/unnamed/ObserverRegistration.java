/*
 * A mutable holder for one Android Context; null until assigned.
 */
package unnamed;

import android.content.Context;

/** The context a settings observer was registered with, so it can be unregistered there. */
public final class ObserverRegistration {
    public Context context;
}
