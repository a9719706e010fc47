/*
 * Holds one shared ShareTargets, and makes new state flows that start at a given value.
 */
package unnamed;

public final class HolderRegistry {
    public static final ShareTargets shareTargets = new ShareTargets();

    public static StateFlow mutableStateFlow(Object value) {
        return new StateFlow(value);
    }
}
