/*
 * Composes a popup as one layout node whose PopupPolicy measures every child free of minimums and
 * places all of them at one offset from the position provider. render works out which arguments
 * changed, composes or skips, and leaves a restart holder with its original arguments so the
 * recompose scope can run it again. The offset is asked for only at placement, when the layout
 * direction is known.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

/**
 * A popup composed in place: its content is measured free of the parent's minimums and placed at
 * the offset the position provider gives against the anchor (the space the parent gives the popup),
 * while the popup itself takes no room among its siblings.
 */
public final class ComposableRenderer {
    private ComposableRenderer() {
    }

    /**
     * Defaults bit 1 leaves onDismissRequest out and bit 2 the properties. The restart block reruns
     * this with the same arguments.
     */
    public static void render(LayoutLookup positionProvider, Action onDismissRequest, Config properties, BinaryAction content, Scope composer, int changed, byte defaults) {
        composer.startRestartGroup(-1388727830);
        if ((defaults & 2) != 0) {
            onDismissRequest = null;
        }
        if ((defaults & 4) != 0) {
            properties = null;
        }
        // Each argument gets a pair of dirty bits at shifts 1, 4, 7 and 10: the higher bit when
        // the composer reports a change, the lower when not; an unchanged provider adds 2, a
        // changed one 4.
        int dirty = changed | (composer.changed(positionProvider) ? 4 : 2) | (composer.changedInstance(onDismissRequest) ? 32 : 16)
                | (composer.changed(properties) ? 256 : 128) | (composer.changedInstance(content) ? 2048 : 1024);
        // Masking with 0x493 keeps bit 0 and each pair's lower bit; the result equals 0x492 only
        // when bit 0 is clear and every lower bit is set, as when all four arguments compare
        // unchanged, the one case where the second argument is false.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 0x492)) {
            ComposableSlot slot = content::apply;
            UiDefaults.emit(composer, EmptyModifier.INSTANCE, new PopupPolicy(positionProvider), slot);
        } else {
            composer.skipToGroupEnd();
        }
        // The holder keeps changed as passed in, not the dirty bits, so a restart redoes the
        // change checks; the store-store fence makes its fields visible before block publishes it.
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            ComposableLambdaHolder restart = new ComposableLambdaHolder();
            restart.modifier = positionProvider;
            restart.content = onDismissRequest;
            restart.state = properties;
            restart.parameters = content;
            restart.flags = changed;
            restart.mask = defaults;
            VarHandle.storeStoreFence();
            scope.block = restart;
        }
    }

    /** Lays the popup content out at the provider's offset inside a layout of the minimum size. */
    static final class PopupPolicy implements MeasurePolicy {
        final LayoutLookup positionProvider;

        PopupPolicy(LayoutLookup positionProvider) {
            this.positionProvider = positionProvider;
        }

        @Override
        public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
            // The anchor takes the maximum where bounded and the minimum otherwise; width 0..300
            // with unbounded height gives a 300-wide anchor of minimum height, so no infinite size
            // reaches the provider.
            int anchorWidth = Constraints.hasMaxWidth(constraints) ? Constraints.maxWidth(constraints) : Constraints.minWidth(constraints);
            int anchorHeight = Constraints.hasMaxHeight(constraints) ? Constraints.maxHeight(constraints) : Constraints.minHeight(constraints);
            // Zero minimums let the content be smaller than the parent demands while keeping the
            // parent's maximums.
            long childConstraints = Constraints.create(0, Constraints.maxWidth(constraints), 0, Constraints.maxHeight(constraints));
            ArrayList<Placeable> placeables = new ArrayList<>(measurables.size());
            int popupWidth = 0;
            int popupHeight = 0;
            for (Object measurable : measurables) {
                Placeable placeable = ((ViewContract) measurable).measure(childConstraints);
                placeables.add(placeable);
                popupWidth = Math.max(popupWidth, placeable.width);
                popupHeight = Math.max(popupHeight, placeable.height);
            }
            // Width goes in the high 32 bits, height in the low; children 120x40 and 80x60 give a
            // 120 by 60 popup.
            long popupSize = ((long) popupWidth << 32) | (popupHeight & 0xFFFFFFFFL);
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            long windowSize = ((long) metrics.widthPixels << 32) | (metrics.heightPixels & 0xFFFFFFFFL);
            IntBounds anchor = new IntBounds(0, 0, anchorWidth, anchorHeight);
            // Reporting the minimum size keeps the popup from taking room beside its siblings, and
            // every child is placed at the same offset.
            return scope.layout(Constraints.minWidth(constraints), Constraints.minHeight(constraints), Alignments.EMPTY, placement -> {
                DisplayCallback display = (DisplayCallback) placement;
                long offset = positionProvider.computeOffset(anchor, windowSize, display.layoutDirection, popupSize);
                for (Placeable placeable : placeables) {
                    DisplayCallback.place(display, placeable, (int) (offset >> 32), (int) offset);
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
