package unnamed;

public final class NoOpDrawer extends DrawerBase {
    public static final NoOpDrawer EMPTY = new NoOpDrawer(0, 0, 3);

    public NoOpDrawer(int intArgs, int objectArgs, int type) {
        super(intArgs, objectArgs, type);
    }

    /**
     * Draws nothing, but the text layout is still advanced once per call.
     */
    @Override
    public final void drawBackground(DrawScope drawScope, Bounds bounds, TextLayout textLayout, ResourceScheduler scheduler, SuggestionProvider suggestions) {
        textLayout.advance();
    }
}
