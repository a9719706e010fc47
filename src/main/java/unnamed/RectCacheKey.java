package unnamed;

public final class RectCacheKey extends UtilityFunctions {
    public final RectValue key;
    public final CacheEntry cacheEntry;

    /**
     * cacheEntry stays null when SetUtils reports the key as empty, so callers must allow for a
     * missing entry.
     */
    public RectCacheKey(RectValue key) {
        this.key = key;
        CacheEntry e;
        if (!SetUtils.isEmpty(key)) {
            e = CacheEntries.create();
            CacheEntry.bind(e, key);
        } else {
            e = null;
        }
        this.cacheEntry = e;
    }

    @Override
    public final int hashCode() {
        return key.hashCode();
    }

    /**
     * Equality and hashCode depend only on key. cacheEntry is ignored, so two keys with different
     * entries still compare equal.
     */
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
        RectValue k = key;
        return new BorderColors(k.left, k.top, k.right, k.bottom);
    }
}
