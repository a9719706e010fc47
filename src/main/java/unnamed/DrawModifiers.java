/*
 * Builds the border and draw-behind elements and the nodes they create. border and drawBehind
 * append an element with then; create makes a fresh node and fills it through update, and later
 * updates reuse that node. Element equality compares the same fields update copies. When a draw
 * pass calls onEvent, each node draws through its DrawTarget, the border after the content and the
 * block before it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Paint;

import java.util.Objects;

/** Modifiers that draw: a border around the content, and a block drawn behind it. */
public final class DrawModifiers {
    private DrawModifiers() {
    }

    /**
     * Pixels per dp from the system display metrics; every dp value in this file is scaled by it.
     */
    public static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static ChainableModifier border(ChainableModifier modifier, float width, long color, FieldShape shape) {
        return modifier.then(new BorderElement(width, color, shape));
    }

    public static ChainableModifier drawBehind(ChainableModifier modifier, Transformer block) {
        return modifier.then(new DrawBehindElement(block));
    }

    public static final class BorderElement extends ModifierNodeElement {
        public final float width;
        public final long color;
        public final FieldShape shape;

        public BorderElement(float width, long color, FieldShape shape) {
            this.width = width;
            this.color = color;
            this.shape = shape;
        }

        @Override
        public ModifierNode create() {
            BorderNode node = new BorderNode();
            // create goes through update so a new node and a reused one end up with the same
            // fields.
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            BorderNode border = (BorderNode) node;
            border.width = width;
            border.color = color;
            border.shape = shape;
        }

        @Override
        public boolean equals(Object other) {
            // Float.compare treats two NaN widths as equal and tells 0.0 from -0.0, which matches
            // Objects.hash on the boxed width.
            return other instanceof BorderElement && Float.compare(width, ((BorderElement) other).width) == 0
                    && color == ((BorderElement) other).color && Objects.equals(shape, ((BorderElement) other).shape);
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, color, shape);
        }
    }

    /** Strokes the shape's outline inside the bounds, width dp wide. */
    public static final class BorderNode extends ModifierNode implements InputListener {
        public float width;
        public long color;
        public FieldShape shape;

        @Override
        public void onEvent(DrawScope scope) {
            // Content is drawn first so the stroke lands on top of it.
            scope.drawContent();
            draw(scope.getDrawContext());
        }

        public void draw(DrawTarget target) {
            float density = density();
            float stroke = width * density;
            long size = target.size();
            // A stroke is centred on its path, so insetting the rect by half the width keeps it
            // inside the bounds: 2dp at density 2 gives stroke 4 and inset 2.
            float half = stroke / 2.0F;
            // Only the shape's top-start corner is read; all four corners use its radius.
            float radius = shape.topStart * density;
            Paint paint = DrawTarget.solidPaint(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            target.canvas().drawRoundRect(half, half, Float.intBitsToFloat((int) (size >> 32)) - half,
                    Float.intBitsToFloat((int) size) - half, radius, radius, () -> paint);
        }
    }

    public static final class DrawBehindElement extends ModifierNodeElement {
        public final Transformer block;

        public DrawBehindElement(Transformer block) {
            this.block = block;
        }

        @Override
        public ModifierNode create() {
            DrawBehindNode node = new DrawBehindNode();
            update(node);
            return node;
        }

        @Override
        public void update(ModifierNode node) {
            ((DrawBehindNode) node).block = block;
        }

        @Override
        public boolean equals(Object other) {
            // Equality rests on the block's own equals; a lambda without one compares by identity,
            // so each new instance counts as a change.
            return other instanceof DrawBehindElement && block.equals(((DrawBehindElement) other).block);
        }

        @Override
        public int hashCode() {
            return block.hashCode();
        }
    }

    /** Runs the block on the draw target before the content is drawn. */
    public static final class DrawBehindNode extends ModifierNode implements InputListener {
        public Transformer block;

        @Override
        public void onEvent(DrawScope scope) {
            // The block draws before drawContent, so it ends up behind the content.
            draw(scope.getDrawContext());
            scope.drawContent();
        }

        public void draw(DrawTarget target) {
            block.apply(target);
        }
    }
}
