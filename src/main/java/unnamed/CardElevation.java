/*
 * Holds one elevation value with value equality.
 */
package unnamed;

/** How far a card is raised above what is behind it, in dp; it casts a shadow of that depth. */
public final class CardElevation {
    public final float elevation;

    public CardElevation(float elevation) {
        this.elevation = elevation;
    }

    @Override
    public boolean equals(Object other) {
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // Float.hashCode, so equal objects hash alike.
        return other instanceof CardElevation && Float.compare(((CardElevation) other).elevation, elevation) == 0;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(elevation);
    }
}
