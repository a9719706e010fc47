package unnamed;

/**
 * The store instance shared through StoreHolder.defaultStore.
 */
public final class Store {
}
