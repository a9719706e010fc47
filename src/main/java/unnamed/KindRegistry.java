/*
 * One static KindCache shared by all users of KindRegistry.defaults.
 */
package unnamed;

/** The shared empty kind cache. */
public final class KindRegistry {
    public static final KindCache defaults = new KindCache();
}
