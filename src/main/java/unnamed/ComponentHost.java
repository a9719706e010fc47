/*
 * Keeps one mutable list of lifecycle listeners on each handle: register appends, duplicates
 * included, and unregister drops only the first equal entry, so each register needs its own
 * unregister.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A handle that nodes register with while attached, so the handle can reach the nodes it stands for.
 */
public final class ComponentHost {
    public final Registry listeners = new Registry();

    public static final class Registry {
        public final ArrayList<LifecycleListener> items = new ArrayList<>();

        public void register(LifecycleListener listener) {
            items.add(listener);
        }

        public void unregister(LifecycleListener listener) {
            items.remove(listener);
        }
    }
}
