/*
 * Its only state is the handles map. Because it is a LinkedHashMap, iteration follows the order in
 * which keys were first put.
 */
package unnamed;

import java.util.LinkedHashMap;

/**
 * The view model that keeps the saved state handles of a view model store owner, by key.
 */
public final class DefaultNodeImpl extends CloseableViewModel {
    public final LinkedHashMap<String, Object> handles = new LinkedHashMap<>();
}
