package unnamed;

public final class Widgets {
    private Widgets() {
    }

    public static SpacedArrangement spacedBy(float space) {
        return new SpacedArrangement(space);
    }
}
