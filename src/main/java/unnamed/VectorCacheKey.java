/*
 * A map key combining a theme and a resource id, with equals and hashCode agreeing so that it
 * works in hash maps.
 */
package unnamed;

import android.content.res.Resources;

/** A vector resource id with the theme it was parsed in. */
public final class VectorCacheKey {
    public Resources.Theme theme;
    public int resId;

    @Override
    public boolean equals(Object other) {
        return other instanceof VectorCacheKey && ObjectUtils.areEqual(((VectorCacheKey) other).theme, theme)
                && ((VectorCacheKey) other).resId == resId;
    }

    @Override
    public int hashCode() {
        // A null theme hashes as 0; for example, a null theme with resId 5 hashes to 5.
        return (theme == null ? 0 : theme.hashCode()) * 31 + resId;
    }
}
