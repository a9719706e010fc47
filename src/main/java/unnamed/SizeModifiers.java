/*
 * Helpers that each append one modifier element to an existing chain via then, plus two shared
 * fill modifiers.
 */
package unnamed;

public final class SizeModifiers {

    /** The modifier keeping the height between min and max dp (NaN for no bound). */
    public static ChainableModifier heightIn(ChainableModifier modifier, float min, float max) {
        // NaN works as an open bound: heightIn(m, 40, NaN) sets only a 40 dp floor.
        return modifier.then(new HeightInElement(min, max));
    }

    /** The modifier letting the content take its own height, centred vertically. */
    public static ChainableModifier wrapContentHeight(ChainableModifier modifier) {
        return modifier.then(WrapContentHeightElement.INSTANCE);
    }

    /** Fills the whole incoming maximum width. */
    public static final FillModifier FILL_MAX_WIDTH = new FillModifier(FillDirection.Horizontal, 1.0f);

    /** Fills the whole incoming maximum width and height. */
    public static final FillModifier FILL_MAX_SIZE = new FillModifier(FillDirection.Both, 1.0f);

    /** The modifier giving the content a size of width by height dp. */
    public static ChainableModifier size(ChainableModifier modifier, float width, float height) {
        return modifier.then(new SizeElement(width, height));
    }

    /** The modifier giving the content a square size of dp. */
    public static ChainableModifier size(ChainableModifier modifier, float size) {
        // Builds the same element as size(modifier, s, s), so the two forms compare equal.
        return modifier.then(new SizeElement(size, size));
    }

    /** Gives the content at least width x height dp where the incoming constraints set no minimum. */
    public static ChainableModifier minSize(ChainableModifier modifier, float width, float height) {
        return modifier.then(new DefaultMinSizeElement(width, height));
    }
}
