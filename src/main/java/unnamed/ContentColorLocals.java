package unnamed;

/**
 * Composition locals of content drawn on a surface: its colour (boxed, black by default) and its
 * text style.
 */
public final class ContentColorLocals {
    public static final LocalKey LOCAL = Launcher.createLocal(() -> ColorUtils.box(0xff000000L << 32));
    public static final LocalKey TEXT_STYLE = Launcher.createLocal(() -> TextStyle.DEFAULT);

    private ContentColorLocals() {
    }
}
