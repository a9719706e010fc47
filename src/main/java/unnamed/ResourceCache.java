/*
 * Keeps resolved values in one int-keyed mutable map made with argument 6; the field is final but
 * the map can change.
 */
package unnamed;

/** Resolved resource values by resource id. */
public final class ResourceCache {
    public final MutableIntObjectMap values = new MutableIntObjectMap(6);
}
