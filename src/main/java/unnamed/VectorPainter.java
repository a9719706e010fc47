/*
 * A Painter that walks a VectorImage tree on every draw and builds Android paths and paints afresh
 * each time. Its intrinsic size is the image's default size times density, packed as two float bit
 * patterns. onDraw picks a colour filter, mirrors the image for right-to-left layouts, scales
 * viewport units to the drawn size and recurses through the groups. Each path gets a fill paint
 * and a stroke paint whose alpha combines the path's own alpha with the value from setAlpha. The
 * canvas is saved and restored around the whole draw and around each group, so transforms and
 * clips never leak to siblings.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Draws a built vector image scaled from its viewport to the drawn area: groups apply their
 * transform and clip, paths are filled and stroked with their brushes; the image's tint applies
 * when no colour filter is set.
 */
public final class VectorPainter extends Painter {
    public final VectorImage image;
    public final float density;
    /**
     * Multiplies the alpha of every path; it starts at 1, so nothing fades until setAlpha is
     * called.
     */
    private float drawAlpha = 1.0f;
    /**
     * Null means no explicit filter, which lets the image's tint apply.
     */
    private ColorFilterSpec drawFilter;

    public VectorPainter(VectorImage image, float density) {
        this.image = image;
        this.density = density;
    }

    @Override
    public long getIntrinsicSize() {
        float width = image.defaultWidth * density;
        float height = image.defaultHeight * density;
        // Width goes in the high 32 bits and height in the low 32 bits; the mask stops the sign
        // bits of height from spilling into width. For example, a default size of 24 at density 2
        // puts 48f in both halves.
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
    }

    @Override
    public void setAlpha(float alpha) {
        this.drawAlpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilterSpec colorFilter) {
        this.drawFilter = colorFilter;
    }

    @Override
    public void onDraw(DrawScope draw) {
        DrawingCanvas canvas = draw.getDrawContext().canvas();
        long size = draw.getSize();
        // Unpacks the size the same way getIntrinsicSize packs it: width from the high half,
        // height from the low half.
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) size);
        ColorFilter filter = drawFilter != null ? drawFilter.filter : null;
        // An explicit filter wins over the tint; the tint uses SRC_IN, so it recolours drawn
        // pixels while keeping their coverage.
        if (filter == null && image.tintColor != StateValue.DEFAULT) {
            filter = new PorterDuffColorFilter(StateValue.toArgb(image.tintColor), PorterDuff.Mode.SRC_IN);
        }
        canvas.save();
        // Mirroring comes before the viewport scale: translating by width and then flipping x maps
        // each x to width minus x.
        if (image.autoMirror && draw.getLayoutDirection() == LayoutDirection.Rtl) {
            canvas.translate(width, 0.0f);
            canvas.scale(-1.0f, 1.0f);
        }
        // Maps viewport units onto the drawn area; for example, a 24-unit viewport drawn 48 pixels
        // wide scales by 2.
        canvas.scale(width / image.viewportWidth, height / image.viewportHeight);
        if (image.root != null) {
            drawGroup(canvas, image.root, filter);
        }
        canvas.restore();
    }

    private void drawGroup(DrawingCanvas canvas, GroupNode group, ColorFilter filter) {
        canvas.save();
        // Rotation and scale happen about the pivot: move to translation plus pivot, rotate and
        // scale, then move back by the pivot. Reordering these steps would rotate about the group
        // origin instead.
        canvas.translate(group.translationX + group.pivotX, group.translationY + group.pivotY);
        canvas.rotate(group.rotation);
        canvas.scale(group.scaleX, group.scaleY);
        canvas.translate(-group.pivotX, -group.pivotY);
        if (group.clipPathData != null && !group.clipPathData.isEmpty()) {
            // The clip stays in force for all children until the restore below; a null or empty
            // clip list means no clip.
            canvas.clipPath(PathNodes.toPath(group.clipPathData, new PathWrapper(new Path())));
        }
        if (group.children != null) {
            for (Object child : group.children) {
                // Children draw in list order, so later children paint on top; anything that is
                // neither a group nor a path is skipped.
                if (child instanceof GroupNode childGroup) {
                    drawGroup(canvas, childGroup, filter);
                } else if (child instanceof PathNode path) {
                    drawPath(canvas, path, filter);
                }
            }
        }
        canvas.restore();
    }

    private void drawPath(DrawingCanvas canvas, PathNode node, ColorFilter filter) {
        // A new Path is built from the node's data on every draw; nothing is kept between frames.
        PathWrapper path = PathNodes.toPath(node.pathData, new PathWrapper(new Path()));
        // Fill type 1 means even-odd; any other value falls back to non-zero winding.
        path.path.setFillType(node.pathFillType == 1 ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        if (node.fill != null) {
            Paint paint = brushPaint(node.fill, node.fillAlpha, filter);
            paint.setStyle(Paint.Style.FILL);
            // The fill draws before the stroke, so the stroke sits on top of the fill.
            canvas.drawPath(path, () -> paint);
        }
        // A stroke needs both a brush and a positive width; a width of 0 skips the stroke instead
        // of drawing a hairline.
        if (node.stroke != null && node.strokeLineWidth > 0.0f) {
            Paint paint = brushPaint(node.stroke, node.strokeAlpha, filter);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(node.strokeLineWidth);
            paint.setStrokeMiter(node.strokeLineMiter);
            // Cap codes: 1 is round, 2 is square, and anything else is butt.
            paint.setStrokeCap(node.strokeLineCap == 1 ? Paint.Cap.ROUND : node.strokeLineCap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            // Join codes: 1 is round, 2 is bevel, and anything else is miter.
            paint.setStrokeJoin(node.strokeLineJoin == 1 ? Paint.Join.ROUND : node.strokeLineJoin == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
            canvas.drawPath(path, () -> paint);
        }
    }

    private Paint brushPaint(Brush brush, float alpha, ColorFilter filter) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path's alpha times the painter's alpha; for example, fillAlpha 0.5 with setAlpha 0.5
        // gives 0.25.
        float total = alpha * drawAlpha;
        if (brush instanceof SolidFill solid) {
            long color = solid.value;
            // The combined alpha scales the colour's own alpha, so a half-transparent colour at a
            // total of 0.5 ends at a quarter.
            paint.setColor(StateValue.toArgb(StateValue.withAlpha(StateValue.alpha(color) * total, color)));
        } else if (brush instanceof ShaderBrush shader) {
            paint.setShader(shader.shader);
            // Shader brushes take their alpha through the paint: a total of 0.25 becomes
            // round(63.75), which is 64.
            paint.setAlpha(Math.round(total * 255.0f));
        }
        // Other brush types leave colour and shader at their Paint defaults; the filter is applied
        // in every case.
        paint.setColorFilter(filter);
        return paint;
    }
}
