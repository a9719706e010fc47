/*
 * Describes a brush-painted border as a modifier element. create makes a BrushBorderNode and fills
 * it through update, which copies the width, brush and shape across, and equals and hashCode use
 * all three values. The node draws its content first and then strokes a rounded rectangle over it
 * with a solid or shader paint.
 */
package unnamed;

import android.graphics.Paint;

import java.util.Objects;

/** A border width dp wide, painted with a brush, around the content's shape. */
public final class BorderModifier extends ModifierNodeElement {
    public float width;
    public Brush color;
    public FieldShape shape;

    @Override
    public ModifierNode create() {
        BrushBorderNode node = new BrushBorderNode();
        // create goes through update, so a new node and an updated node are filled the same way.
        update(node);
        return node;
    }

    @Override
    public void update(ModifierNode node) {
        BrushBorderNode border = (BrushBorderNode) node;
        border.width = width;
        border.color = color;
        border.shape = shape;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BorderModifier && Float.compare(width, ((BorderModifier) other).width) == 0
                && Objects.equals(color, ((BorderModifier) other).color) && Objects.equals(shape, ((BorderModifier) other).shape);
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, color, shape);
    }

    /** Strokes the shape's outline inside the bounds with the brush: one colour or a shader. */
    public static final class BrushBorderNode extends ModifierNode implements InputListener {
        public float width;
        public Brush color;
        public FieldShape shape;

        @Override
        public void onEvent(DrawScope scope) {
            scope.drawContent();
            draw(scope.getDrawContext());
        }

        public void draw(DrawTarget target) {
            float density = DrawModifiers.density();
            float stroke = width * density;
            long size = target.size();
            // A stroke is centred on its path, so insetting by half its width keeps it inside the
            // bounds; a 2 dp border at density 3 is 6 px wide and inset 3 px.
            float half = stroke / 2.0F;
            // Only the shape's topStart radius is read, and it is used for all four corners.
            float radius = shape.topStart * density;
            Paint paint;
            if (color instanceof SolidFill) {
                paint = DrawTarget.solidPaint(((SolidFill) color).value);
            } else {
                // Any brush that is not SolidFill is cast to ShaderBrush, so any other brush type
                // throws ClassCastException.
                paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(((ShaderBrush) color).shader);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            Paint strokePaint = paint;
            target.canvas().drawRoundRect(half, half, Float.intBitsToFloat((int) (size >> 32)) - half,
                    Float.intBitsToFloat((int) size) - half, radius, radius, () -> strokePaint);
        }
    }
}
