/*
 * Scroll-like state for one axis. It holds an offset, its maximum, a viewport size, the last
 * anchor rectangle and a deferred positions value. updateAnchors takes the viewport and content
 * sizes and records the maximum offset. When the anchor rectangle has changed it scrolls so the
 * rectangle becomes visible, then clamps the offset into range and stores the viewport size.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class OrientedLayoutState {
    public static final DelegatingFunction ANIMATION_SPEC;
    public final FloatValue offsetState;
    public final FloatValue sizeState;
    public final IntState itemCount;
    public BorderColors anchors;
    public long lastTimestamp;
    public static final Object COMPANION = new Object();
    public final DeferredValue positionsAnimation;

    public final void updateAnchors(Orientation orientation, BorderColors borderColors, int viewportSize, int contentSize) {
        float end;
        // The maximum offset is content minus viewport; for example, content 1000 and viewport 400
        // give 600.
        int range = contentSize - viewportSize;
        float maxOffset = (float) range;
        this.sizeState.set(maxOffset);
        float start = borderColors.left;
        float top = borderColors.top;
        BorderColors previous = this.anchors;
        // Only the left and top edges are compared with the previous anchors, so a change to just
        // the right or bottom edge causes no scroll.
        if (start != previous.left || top != previous.top) {
            int vertical = 0;
            if (orientation == Orientation.Vertical) {
                vertical = 1;
            }
            if (vertical != 0) {
                start = top;
            }
            if (vertical != 0) {
                end = borderColors.bottom;
            } else {
                end = borderColors.right;
            }
            FloatValue offset = this.offsetState;
            float current = offset.get();
            float currentPosition = ((float) viewportSize) + current;
            // Scroll just enough to bring the anchored area into view
            float shift;
            // With viewport 400 and offset 100 the visible span is 100..500. An area at 450..550
            // shifts by 50, to offset 150. An area at 50..150 shifts by -50, to offset 50. An area
            // taller than 400 that starts above 100 is aligned by its end.
            if (end > currentPosition || (start < current && end - start > ((float) viewportSize))) {
                shift = end - currentPosition;
            } else if (start < current && end - start <= ((float) viewportSize)) {
                shift = start - current;
            } else {
                shift = 0.0f;
            }
            offset.set(offset.get() + shift);
            this.anchors = borderColors;
        }
        // The clamp runs on every call, even when the anchors are unchanged, because the maximum
        // may have shrunk.
        this.offsetState.set(CryptoLayoutUtils.clamp(this.offsetState.get(), 0.0f, maxOffset));
        this.itemCount.set(viewportSize);
    }

    public OrientedLayoutState(Orientation orientation, float initialOffset) {
        this.offsetState = new FloatValue(initialOffset);
        this.sizeState = new FloatValue(0.0f);
        this.itemCount = new IntState(0);
        this.anchors = BorderColors.ZERO;
        this.lastTimestamp = OffsetConstants.ZERO;
        QualifiedProfile policy = QualifiedProfile.DEFAULT;
        this.positionsAnimation = new DeferredValue(orientation, policy);
    }

    static {
        StateReader stateReader = new StateReader((byte) 22);
        ValueConverter valueConverter = new ValueConverter((byte) 16);
        LambdaAdapter lambdaAdapter = new LambdaAdapter((byte) 14);
        lambdaAdapter.delegate = stateReader;
        VarHandle.storeStoreFence();
        Launcher.markArity(1, valueConverter);
        ANIMATION_SPEC = DefaultSettings.create(lambdaAdapter, valueConverter);
    }
}
