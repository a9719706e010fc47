/*
 * Turns a WindowSource and an optional NodeCache into CachedNode modifier nodes. createNode builds
 * a new node from both fields; bindNode moves an existing node onto new values, first releasing
 * the cache it owned and then claiming the new cache when the node is attached. equals and
 * hashCode treat adapters with equal key and cache as equal.
 */
package unnamed;

import java.lang.invoke.VarHandle;

final class NodeAdapter extends NodeAdapterBase {
    public WindowSource key;
    public NodeCache cache;

    @Override
    public final ModifierNode createNode() {
        WindowSource windowSource = key;
        NodeCache nodeCache = cache;
        CachedNode retval = new CachedNode(windowSource, nodeCache);

        return retval;
    }

    @Override
    public final void bindNode(ModifierNode iteratorToBind) {
        CachedNode element = (CachedNode) iteratorToBind;

        WindowSource newBackend = key;
        NodeCache newCoordinator = cache;
        element.source = newBackend;

        NodeCache iterator = element.cache;

        // The old cache is reset only if this node still owns it, so a cache already claimed by
        // another node is left alone.
        if (iterator.owner == element) {
            iterator.owner = null;

            iterator.snapshot = null;

            iterator.task = Launcher.IDLE;
        }
        // A null cache gives the node a new private NodeCache on every bind; a different non-null
        // cache replaces the old one.
        if (newCoordinator == null) {
            iterator = new NodeCache();
            element.cache = iterator;
        } else if (newCoordinator != iterator) {
            iterator = newCoordinator;
            element.cache = iterator;
        }

        // Only an attached node claims the cache: it becomes owner, stale values are cleared, and
        // a type 27 InterruptTask targeting the node is installed along with a new snapshot.
        if (element.attached) {
            iterator.owner = element;
            iterator.value = null;
            element.lastValue = null;

            InterruptTask descriptor = new InterruptTask((byte) 27);
            descriptor.target = element;
            VarHandle.storeStoreFence();

            iterator.task = descriptor;
            iterator.snapshot = element.takeSnapshot();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof NodeAdapter) || !ObjectUtils.areEqual(((NodeAdapter) obj).key, key) || !ObjectUtils.areEqual(((NodeAdapter) obj).cache, cache)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int strategyHashCode = key.hashCode();
        int multlResult = strategyHashCode * 31;
        NodeCache cacheLocal = cache;
        // A null cache hashes as 0; key is dereferenced directly, so it must be non-null.
        int cacheHashCode = cacheLocal != null ? cacheLocal.hashCode() : 0;

        return multlResult + cacheHashCode;
    }

    public NodeAdapter() {
    }
}
