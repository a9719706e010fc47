/*
 * Adds a painter-drawing modifier to a chain: paint wraps the painter, alignment, scaling and
 * filter in a PainterElement, which creates and updates PainterNode instances. The node does two
 * jobs. During measure it sizes the wrapped layout from the painter's intrinsic size, scaled into
 * the constraints. During draw it scales, aligns and paints the painter before the layout's own
 * content. Sizes and offsets travel as longs, with width or x in the high 32 bits and height or y
 * in the low 32 bits.
 */
package unnamed;

public final class CoreFunctions {
    private CoreFunctions() {
    }

    /**
     * Paints painter in the layout; the layout takes the painter's intrinsic size, scaled by
     * contentScale into the constraints, placed by alignment (null: centred). Bit 2 of defaults leaves
     * alpha at 1.
     */
    public static ChainableModifier paint(ChainableModifier modifier, ImagePainter painter, BoxAlignment alignment, Scaling contentScale,
                                          Object colorFilter, int defaults) {
        // A null alignment is replaced here, so elements and nodes always carry a non-null
        // alignment that equals and align can dereference.
        return modifier.then(new PainterElement(painter, alignment != null ? alignment : CardReaderUtils.CENTER, contentScale, colorFilter));
    }

    /**
     * equals and hashCode cover all four settings, so two paint calls with equal arguments produce
     * equal elements.
     */
    public static final class PainterElement extends ModifierNodeElement {
        public final ImagePainter painter;
        public final BoxAlignment alignment;
        public final Scaling contentScale;
        public final Object colorFilter;

        public PainterElement(ImagePainter painter, BoxAlignment alignment, Scaling contentScale, Object colorFilter) {
            this.painter = painter;
            this.alignment = alignment;
            this.contentScale = contentScale;
            this.colorFilter = colorFilter;
        }

        @Override
        public ModifierNode create() {
            PainterNode node = new PainterNode();
            // create reuses update, so a fresh node and an updated node end up with the same four
            // fields.
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            PainterNode painterNode = (PainterNode) node;
            painterNode.painter = painter;
            painterNode.alignment = alignment;
            painterNode.contentScale = contentScale;
            painterNode.colorFilter = colorFilter;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof PainterElement)) {
                return false;
            }
            PainterElement that = (PainterElement) other;
            // painter, alignment and contentScale are dereferenced directly and must be non-null;
            // colorFilter may be null, hence Objects.equals.
            return painter.equals(that.painter) && alignment.equals(that.alignment) && contentScale.equals(that.contentScale)
                    && java.util.Objects.equals(colorFilter, that.colorFilter);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(painter, alignment, contentScale, colorFilter);
        }
    }

    /**
     * The fields are overwritten by PainterElement.update and read afresh at each measure and
     * draw.
     */
    public static final class PainterNode extends ModifierNode implements IntrinsicMeasurable, InputListener {
        public ImagePainter painter;
        public BoxAlignment alignment;
        public Scaling contentScale;
        public Object colorFilter;

        /**
         * Draws the painter at its intrinsic size (or the layer's where it has none) scaled by
         * contentScale and placed in the layer by alignment, then the content.
         */
        @Override
        public void onEvent(DrawScope scope) {
            // Unpacks the layer size: width comes from the high 32 bits and height from the low
            // 32, each as raw float bits.
            long size = scope.getSize();
            float width = Float.intBitsToFloat((int) (size >> 32));
            float height = Float.intBitsToFloat((int) size);
            long intrinsic = painter.getIntrinsicSize();
            float srcWidth = Float.intBitsToFloat((int) (intrinsic >> 32));
            float srcHeight = Float.intBitsToFloat((int) intrinsic);
            // With no intrinsic size, or with an infinite or NaN side, the painter fills the layer
            // along that side.
            if (intrinsic == ImagePainter.UNSPECIFIED || !Float.isFinite(srcWidth)) {
                srcWidth = width;
            }
            if (intrinsic == ImagePainter.UNSPECIFIED || !Float.isFinite(srcHeight)) {
                srcHeight = height;
            }
            float drawWidth = 0.0f;
            float drawHeight = 0.0f;
            // A zero-sized layer or a non-positive source leaves the draw size at 0 by 0, and the
            // content still draws. For example, a 100 by 50 source in a 200 by 200 layer with a
            // scale factor of 2 on both axes is drawn at 200 by 100.
            if (width != 0.0f && height != 0.0f && srcWidth > 0.0f && srcHeight > 0.0f) {
                long src = (long) Float.floatToRawIntBits(srcWidth) << 32 | Float.floatToRawIntBits(srcHeight) & 0xFFFFFFFFL;
                long scale = contentScale.computeScaleFactor(src, size);
                drawWidth = srcWidth * Float.intBitsToFloat((int) (scale >> 32));
                drawHeight = srcHeight * Float.intBitsToFloat((int) scale);
            }
            // Alignment works in whole pixels, so both sizes are rounded before the offset is
            // computed.
            long offset = alignment.align((long) Math.round(drawWidth) << 32 | Math.round(drawHeight) & 0xFFFFFFFFL,
                    (long) Math.round(width) << 32 | Math.round(height) & 0xFFFFFFFFL, scope.getLayoutDirection());
            float dx = (int) (offset >> 32);
            float dy = (int) offset;
            // The canvas is shifted to the aligned offset for the painter and shifted back
            // afterwards, so drawContent below draws at the layer's origin. The painter always
            // gets alpha 1, and it gets a filter only when colorFilter is a ColorFilterSpec.
            scope.getDrawContext().canvas().translate(dx, dy);
            ((Painter) painter).draw(scope, (long) Float.floatToRawIntBits(drawWidth) << 32 | Float.floatToRawIntBits(drawHeight) & 0xFFFFFFFFL,
                    1.0f, colorFilter instanceof ColorFilterSpec ? (ColorFilterSpec) colorFilter : null);
            scope.getDrawContext().canvas().translate(-dx, -dy);
            scope.drawContent();
        }

        @Override
        public MeasureResult measure(MeasureScope scope, ViewContract measurable, long constraints) {
            // With no intrinsic size, or with fixed constraints (min equal to max on both axes),
            // the constraints pass to the child unchanged.
            long size = painter.getIntrinsicSize();
            long childConstraints = constraints;
            if (size != ImagePainter.UNSPECIFIED
                    && !(Constraints.minWidth(constraints) == Constraints.maxWidth(constraints) && Constraints.minHeight(constraints) == Constraints.maxHeight(constraints))) {
                float width = Float.intBitsToFloat((int) (size >> 32));
                float height = Float.intBitsToFloat((int) size);
                int maxWidth = Constraints.maxWidth(constraints);
                int maxHeight = Constraints.maxHeight(constraints);
                // An infinite intrinsic side falls back to the constraints' minimum; a finite one
                // is rounded and clamped into the constraints.
                float dstWidth = Float.isFinite(width) ? Constraints.constrainWidth(Math.round(width), constraints) : Constraints.minWidth(constraints);
                float dstHeight = Float.isFinite(height) ? Constraints.constrainHeight(Math.round(height), constraints) : Constraints.minHeight(constraints);
                // Only a positive, finite intrinsic size is scaled. For example, 100 by 50 within
                // constraints up to 300 by 300 gives a 100 by 50 destination, and a factor of 1
                // from contentScale keeps it there.
                if (Float.isFinite(width) && Float.isFinite(height) && width > 0.0f && height > 0.0f) {
                    long scale = contentScale.computeScaleFactor(size, ((long) Float.floatToRawIntBits(dstWidth) << 32) | (Float.floatToRawIntBits(dstHeight) & 0xFFFFFFFFL));
                    dstWidth = width * Float.intBitsToFloat((int) (scale >> 32));
                    dstHeight = height * Float.intBitsToFloat((int) scale);
                }
                // The scaled size is clamped again and then pinned as exact child constraints, so
                // the wrapped layout takes exactly w by h.
                int w = Constraints.constrainWidth(Math.round(dstWidth), constraints);
                int h = Constraints.constrainHeight(Math.round(dstHeight), constraints);
                childConstraints = Constraints.create(w, Math.min(w, maxWidth), h, Math.min(h, maxHeight));
            }
            Placeable placeable = measurable.measure(childConstraints);
            // The layout reports the child's measured size and places the child at the origin;
            // painter offsets are applied only in onEvent.
            return scope.layout(placeable.width, placeable.height, Alignments.EMPTY, placement -> {
                placeable.placeAt(0, 0);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
