package unnamed;

public final class EmptyDrawModifier extends DrawModifierBase {
    public static final EmptyDrawModifier DEFAULT = new EmptyDrawModifier(0, 0, 3);

    public EmptyDrawModifier(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void draw(DrawTarget target, CharMapSet charMaps, TextLayout frame, ResourceScheduler scheduler, SuggestionProvider provider) {
        charMaps.reset();
    }
}
