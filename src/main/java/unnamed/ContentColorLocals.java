/*
 * Constant holder of two composition-local keys: the content colour, whose default is a boxed
 * black, and the text style key, which is the same object as ComposableHelpers.ICON_STYLE.
 */
package unnamed;

/**
 * Composition locals of content drawn on a surface: its colour (boxed, black by default) and its
 * text style (the first commit's text style local, ComposableHelpers.ICON_STYLE).
 */
public final class ContentColorLocals {
    public static final LocalKey LOCAL = Launcher.createLocal(() -> ColorUtils.box(0xff000000L << 32));
    public static final LocalKey TEXT_STYLE = ComposableHelpers.ICON_STYLE;

    private ContentColorLocals() {
    }
}
