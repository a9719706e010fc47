/*
 * Base for layout-modifier lookahead delegates; it only forwards its wrapper to Skin.
 */
package unnamed;

/** The lookahead delegate of a layout modifier's layer. */
public abstract class LayoutWrapper extends Skin {
    protected LayoutWrapper(LayoutRegion wrapper) {
        super(wrapper);
    }
}
