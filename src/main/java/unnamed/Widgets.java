package unnamed;

public final class Widgets {
    /** The interaction source of components that are given none. */
    public static final InteractionSource DEFAULT_EFFECT = InteractionSources.create();

    private Widgets() {
    }

    public static SpacedArrangement spacedBy(float space) {
        return new SpacedArrangement(space);
    }
}
