package unnamed;

public final class SizeModifiers {

    /** The modifier keeping the height between min and max dp (NaN for no bound). */
    public static ChainableModifier heightIn(ChainableModifier modifier, float min, float max) {
        return modifier.then(new HeightInElement(min, max));
    }

    /** The modifier letting the content take its own height, centred vertically. */
    public static ChainableModifier wrapContentHeight(ChainableModifier modifier) {
        return modifier.then(WrapContentHeightElement.INSTANCE);
    }
}
