package unnamed;

/**
 * Mutable holder exposing a LayoutState as a LayoutSource.
 */
public final class LayoutHolder implements LayoutSource {
    public TextLayoutModel layout;

    /** The text layout of the held state as last measured, or null before it was laid out. */
    @Override
    public LayoutResultProxy currentMeasurement() {
        TextLayout result = layout == null ? null : layout.layoutResult();
        if (result == null) {
            return null;
        }
        LayoutResultProxy proxy = new LayoutResultProxy();
        proxy.value = result;
        return proxy;
    }
}
