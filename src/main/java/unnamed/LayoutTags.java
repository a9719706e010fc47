/*
 * Attaches a layout id to a modifier by chaining a LayoutIdElement after it.
 */
package unnamed;

public final class LayoutTags {

    /** The modifier with the layout id tag added, read by the parent's measure policy. */
    public static ChainableModifier tag(ChainableModifier modifier, Object layoutId) {
        return modifier.then(new LayoutIdElement(layoutId));
    }
}
