/*
 * Holds a registry of AutoCloseable resources for a view model, closes them when cleared, then
 * runs the onCleared hook. The constructor sets up the registry's lock, keyed map and set, and
 * publishes the registry behind a store-store fence.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public abstract class CloseableViewModel {
	public final ClosableHolder store;

	public CloseableViewModel() {
		ClosableHolder registry = new ClosableHolder();
		registry.lock = new ByteHolder((byte) 14);
		registry.keyedCloseables = new LinkedHashMap<>();
		registry.closeables = new LinkedHashSet<>();
		VarHandle.storeStoreFence();
		store = registry;
	}

	public void onCleared() {}

	public final void clear() {
		ClosableHolder store = this.store;
		if (store != null) {
			// The cleared flag makes later clear calls skip closing, but they still run onCleared.
			if (!store.cleared) {
				store.cleared = true;
				synchronized (store.lock) {
					for (AutoCloseable entry : (Collection<AutoCloseable>) store.keyedCloseables.values()) {
						ClosableHolder.closeQuietly(entry);
					}

					for (Object entry : store.closeables) {
						ClosableHolder.closeQuietly((AutoCloseable) entry);
					}
					store.closeables.clear();
				}
			}
		}

		onCleared();
	}
}
