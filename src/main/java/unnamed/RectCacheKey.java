/*
 * Shape outline wrapping a RoundRectValue. A non-empty value gets a PathWrapper bound to it at
 * construction, while an empty one leaves cacheEntry null. Equality and hashing use only the key,
 * so instances with equal keys act as the same map key. createLayoutModifier copies the key's four
 * edges into a BorderColors.
 */
package unnamed;

public final class RectCacheKey extends ShapeOutline {
    public final RoundRectValue key;
    public final PathWrapper cacheEntry;

    public RectCacheKey(RoundRectValue key) {
        this.key = key;
        PathWrapper e;
        if (!SetUtils.isEmpty(key)) {
            e = PathWrapper.create();
            PathWrapper.bind(e, key);
        } else {
            e = null;
        }
        this.cacheEntry = e;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RectCacheKey) {
                var otherKey = ((RectCacheKey) other).key;
                if (key.equals(otherKey))
                    return true;
                else return false;
            } else return false;
        } else return true;
    }

    @Override
    public final BorderColors createLayoutModifier() {
        RoundRectValue k = key;
        return new BorderColors(k.left, k.top, k.right, k.bottom);
    }
}
