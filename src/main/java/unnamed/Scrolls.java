/*
 * rememberScrollState keeps one ScrollState per call site across recompositions. verticalScroll
 * chains a clip layer, a vertical drag handler and a ScrollElement, whose node takes that same
 * state into layout.
 */
package unnamed;

/** Scrolling containers: the state of a scroll position and the modifier that scrolls by it. */
public final class Scrolls {
    private Scrolls() {
    }

    /** A scroll state kept at this point of the composition (starting at 0). */
    public static ScrollState rememberScrollState(Scope composer) {
        Object remembered = composer.rememberedValue();
        // The state is created only on the first composition; later passes reuse the stored
        // object, so the position survives recomposition.
        if (remembered == RememberMarker.EMPTY) {
            remembered = new ScrollState(0);
            composer.updateRememberedValue(remembered);
        }
        return (ScrollState) remembered;
    }

    /**
     * The content measured at its full height and shown through a viewport of the incoming
     * height (clipped to it), offset by the state's position. enabled is whether user input may scroll it: a drag
     * moves it.
     */
    public static ChainableModifier verticalScroll(ChainableModifier modifier, ScrollState state, boolean enabled) {
        // Clipping is applied first, so content pushed outside the viewport by the offset is cut
        // off.
        ChainableModifier clipped = ComposeUtils.withLayer(modifier, CLIP);
        // The same state feeds both the drag handler and the layout node, so a drag moves exactly
        // what the node offsets.
        return PointerInputModifiers.verticalDrag(clipped, state, enabled).then(new ScrollElement(state, true, enabled));
    }

    /**
     * A single shared transformer that only sets clip and leaves the other layer properties
     * unchanged.
     */
    private static final Transformer CLIP = props -> {
        ((LayerProps) props).clip = true;
        return kotlin.Unit.INSTANCE;
    };

    public static final class ScrollElement extends ModifierNodeElement {
        public final ScrollState state;
        public final boolean vertical;
        public final boolean enabled;

        public ScrollElement(ScrollState state, boolean vertical, boolean enabled) {
            this.state = state;
            this.vertical = vertical;
            this.enabled = enabled;
        }

        @Override
        public ModifierNode create() {
            ScrollMeasurePolicy node = new ScrollMeasurePolicy();
            // Creating the node through update means a new node and a refreshed node have their
            // fields set the same way.
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            ScrollMeasurePolicy scroll = (ScrollMeasurePolicy) node;
            scroll.state = state;
            scroll.vertical = vertical;
        }

        @Override
        public boolean equals(Object other) {
            // The state is compared by identity, so an element holding a different state object is
            // never equal to this one.
            return other instanceof ScrollElement && ((ScrollElement) other).state == state
                    && ((ScrollElement) other).vertical == vertical && ((ScrollElement) other).enabled == enabled;
        }

        @Override
        public int hashCode() {
            // identityHashCode matches the reference comparison that equals uses for the state.
            return (System.identityHashCode(state) * 31 + (vertical ? 1 : 0)) * 31 + (enabled ? 1 : 0);
        }
    }
}
