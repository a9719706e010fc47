package unnamed;

public final class Widgets {
    /** The arrangement that keeps space dp between neighbouring children. */
    public static SpacedArrangement spacedBy(float space) {
        return new SpacedArrangement(space);
    }
}
