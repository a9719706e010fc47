/*
 * A layout coordinator that hands measuring and every intrinsic-size query to its
 * IntrinsicMeasurable, passing itself and the wrapped inner coordinator. It has a DelegatingView
 * skin, made at construction when the node has a lookahead and otherwise by initSkin. Alignment
 * lines are read from that skin when it exists and computed otherwise. When layout bounds are
 * shown, it outlines its own size if the wrapped coordinator differs in size or is offset from
 * zero.
 */
package unnamed;

public final class LayoutRegion extends LayoutNode.Coordinator {
    public IntrinsicMeasurable measurable;
    public DelegatingView delegatingView;
    /**
     * Shared by all instances; set up once in the static block as a 1-pixel stroke in
     * StateValue.COLOR.
     */
    public static final PaintWrapper layoutBoundsPaint = PaintFactory.createPaint();

    static {
        int code = StateValue.CODE;
        layoutBoundsPaint.setColor(StateValue.COLOR);
        layoutBoundsPaint.setStrokeWidth(1.0f);
        layoutBoundsPaint.setStyle2(1);
    }

    public LayoutRegion(LayoutNode layoutNode, IntrinsicMeasurable measurable) {
        super(layoutNode);
        this.measurable = measurable;

        // The skin exists from the start only when the node has a lookahead; otherwise it stays
        // null until initSkin runs.
        this.delegatingView = layoutNode.lookahead != null ? new DelegatingView(this) : null;
        // A measurable whose node has bit 0x200 in kindSet is refused at construction through
        // Checks.fail.
        if ((((ModifierNode) measurable).node.kindSet & 0x200) != 0) {
            Checks.fail();
            throw null;
        }
    }

    /**
     * An equal measurable is always accepted; a different one whose node has bit 0x200 goes to
     * Checks.fail and is not stored.
     */
    public final void setBehavior(IntrinsicMeasurable measurable) {
        if ((!measurable.equals(this.measurable)) && (((ModifierNode) measurable).node.kindSet & 0x200) != 0) {
            Checks.fail();
        } else {
            this.measurable = measurable;
        }
    }

    @Override
    public final int computeMinWidth(int height) {
        // Each intrinsic query forwards to the measurable with this coordinator and the wrapped
        // one, so the measurable decides how far to consult inner content.
        return this.measurable.minIntrinsicWidth(this, this.wrapped, height);
    }

    @Override
    public final void initSkin() {
        if (this.delegatingView == null) {
            this.delegatingView = new DelegatingView(this);
        }
    }

    @Override
    public final int computePrefWidth(int height) {
        return this.measurable.maxIntrinsicWidth(this, this.wrapped, height);
    }

    @Override
    public final int computeMinHeight(int width) {
        return this.measurable.minIntrinsicHeight(this, this.wrapped, width);
    }

    @Override
    public final Skin getSkin() {
        return this.delegatingView;
    }

    @Override
    public final ModifierNode getNodeInfo() {
        return ((ModifierNode) this.measurable).node;
    }

    @Override
    public final void renderFrame(long offset, float zIndex, Transformer graphicsLayerScope) {
        this.drawLayer(offset, zIndex, graphicsLayerScope);
        // The wrapped coordinator's isShallowPlacing is set to this one's value only while place()
        // runs, then restored, so the inner coordinator's own setting survives.
        if (!this.isShallow) {
            this.beginPlacement();
            LayoutNode.Coordinator wrapped = this.wrapped;
            boolean previousPlacing = wrapped.isShallowPlacing;
            wrapped.isShallowPlacing = this.isShallowPlacing;
            this.getPlacer().place();
            wrapped.isShallowPlacing = previousPlacing;
        }
    }

    @Override
    public final Placeable seekTo(long constraints) {
        // Order matters: prepareMeasure must precede measuring, and endMeasure follows
        // setMeasuredResult, so the stored result is in place before measuring ends.
        this.prepareMeasure(constraints);
        this.setMeasuredResult(this.measurable.measure(this, this.wrapped, constraints));
        this.endMeasure();
        return this;
    }

    @Override
    public final int computeBaseline(int width) {
        // Despite its name this gives the measurable's max intrinsic height for the given width.
        return this.measurable.maxIntrinsicHeight(this, this.wrapped, width);
    }

    @Override
    public final int lookupOffset(LineKey alignmentLine) {
        // With a skin, only lines in its lookup table have an offset; a missing line yields
        // Integer.MIN_VALUE rather than a computed value.
        Skin skinDelegate = this.delegatingView;
        if (skinDelegate != null) {
            LookupTable table = skinDelegate.lookup;
            int idx = table.indexOf(alignmentLine);
            if (idx >= 0) {
                return table.offsets[idx];
            }
            return Integer.MIN_VALUE;
        }
        return MiscUtils.calculateAlignmentLine(this, alignmentLine);
    }

    @Override
    public final void drawLayoutBounds(DrawingCanvas drawingCanvas, DrawParams drawParams) {
        LayoutNode.Coordinator wrapped = this.wrapped;
        wrapped.drawContent(drawingCanvas, drawParams);
        if (NodeCoordinatorUtils.requireOwnerCoordinator(this.layoutNode).getShowLayoutBounds()) {
            LayoutNode.Coordinator wrappedCoordinator = this.wrapped;
            // The outline is drawn only when it would not coincide with the wrapped one, that is
            // when sizes differ or the wrapped position is not 0.
            if (wrappedCoordinator != null && (!SizeUtils.isSameSize(this.measuredSize, wrappedCoordinator.measuredSize) || !OffsetUtils.equalsOffset(wrappedCoordinator.position, 0L))) {
                long size = this.measuredSize;
                // measuredSize packs width in the high 32 bits and height in the low 32; for 100
                // by 50 the rect runs 0.5 to 99.5 across and 0.5 to 49.5 down, centring the
                // 1-pixel stroke inside.
                int width = (int) (size >> 32);
                int height = (int) (size & 0xFFFFFFFFL);
                drawingCanvas.drawRect(0.5f, 0.5f, (float) width - 0.5f, (float) height - 0.5f, layoutBoundsPaint);
            }
        }
    }
}
