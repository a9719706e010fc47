/*
 * Records the layout direction, density, font resolver and text style last applied, and sets flag
 * to TRUE whenever a new set of values is stored.
 */
package unnamed;

public final class ConfigUpdater {
    public LayoutDirection root;
    public DensityScope anchor;
    public FontResolver binding;
    public TextStyle range;
    public Object value;
    public DeferredValue flag;
    public long revision;

    /**
     * Bits of i make the stored values win over the arguments: 1 keeps root, 2 keeps anchor and 8
     * keeps range. For example, i = 3 with a new style stores the old direction and density and
     * sets only a new range.
     */
    public static void update(ConfigUpdater configUpdater, LayoutDirection direction, DensityScope density, TextStyle style, int i) {
        if ((i & 1) != 0) {
            direction = configUpdater.root;
        }
        if ((i & 2) != 0) {
            density = configUpdater.anchor;
        }
        FontResolver fontResolver = configUpdater.binding;
        if ((i & 8) != 0) {
            style = configUpdater.range;
        }
        Object obj = configUpdater.value;
        LayoutDirection currentDirection = configUpdater.root;
        DeferredValue deferredValue = configUpdater.flag;
        // Direction is compared by identity and the others with areEqual; when all of them match,
        // the method returns without setting the flag.
        if (direction == currentDirection && ObjectUtils.areEqual(density, configUpdater.anchor) && ObjectUtils.areEqual(fontResolver, configUpdater.binding) && ObjectUtils.areEqual(style, configUpdater.range)) {
            if (ObjectUtils.areEqual(obj, configUpdater.value)) {
                return;
            }
            configUpdater.value = obj;
            deferredValue.setValue(Boolean.TRUE);
            return;
        }
        configUpdater.root = direction;
        configUpdater.anchor = density;
        configUpdater.binding = fontResolver;
        configUpdater.range = style;
        deferredValue.setValue(Boolean.TRUE);
    }
}
