/*
 * Builds a card from a surface modifier and a column: Card resolves the elevation and border
 * defaults, surface paints the filled, shadowed shape behind, and the content is emitted in the
 * column with the content colour provided.
 */
package unnamed;

import android.graphics.Paint;

import kotlin.Unit;

/** Surfaces that hold content. */
public final class Components {
    private Components() {
    }

    /**
     * A card: the content in a column on the shape filled with the container colour, the content
     * colour provided to it. Bits of defaults: 8 elevation (1 dp), 16 border (none).
     */
    public static void Card(ChainableModifier modifier, FieldShape shape, CardColors colors, CardElevation elevation,
            DrawModifiers.BorderElement border, ComposableFunction content, Scope composer, int changed, int defaults) {
        composer.startReplaceGroup(1179573402);
        // A set defaults bit or a null elevation both give 1 dp, so surface never sees a null
        // elevation.
        CardElevation resolvedElevation = (defaults & 8) != 0 || elevation == null ? new CardElevation(1.0F) : elevation;
        ChainableModifier surface = surface(modifier, shape, colors.containerColor, resolvedElevation.elevation);
        // The border is chained after the surface, and is skipped when its defaults bit is set
        // even if one was passed.
        if ((defaults & 16) == 0 && border != null) {
            surface = surface.then(border);
        }
        // Zero spacing and a horizontal bias of -1 stack the children from the start edge with no
        // gaps.
        MeasurePolicy policy = ColumnLayouts.policy(Widgets.spacedBy(0.0F), new HorizontalBias(-1.0F), composer, 0);
        composer.startProviders(new ProvidedValue[] {ContentColorLocals.LOCAL.provides(ColorUtils.box(colors.contentColor))});
        // Card content reads no column scope members, so no scope is passed.
        UiDefaults.emit(composer, surface, policy, (c, ch) -> content.invoke(null, c, 6 | ((changed >> 12) & 0x70)));
        composer.endProviders();
        composer.endReplaceGroup();
    }

    /** The modifier drawing a filled rounded shape behind the content, with a shadow elevation dp deep. */
    public static ChainableModifier surface(ChainableModifier modifier, FieldShape shape, long color, float elevation) {
        return DrawModifiers.drawBehind(modifier, target -> {
            DrawTarget drawTarget = (DrawTarget) target;
            float density = DrawModifiers.density();
            // Only the top-start corner is read and used for all four corners; topStart 12 at
            // density 2.5 gives a 30 px radius everywhere.
            float radius = shape.topStart * density;
            long size = drawTarget.size();
            Paint paint = DrawTarget.solidPaint(color);
            // Elevation 4 at density 2 blurs the shadow 8 px and drops it 4 px, with no sideways
            // shift; zero elevation draws no shadow.
            if (elevation > 0.0F) {
                paint.setShadowLayer(elevation * density, 0.0F, elevation * density / 2.0F, 0x40000000);
            }
            drawTarget.canvas().drawRoundRect(0.0F, 0.0F, Float.intBitsToFloat((int) (size >> 32)),
                    Float.intBitsToFloat((int) size), radius, radius, () -> paint);
            return Unit.INSTANCE;
        });
    }
}
