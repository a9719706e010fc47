/*
 * Sizes the drawable to the current draw area and draws it on the android Canvas that CanvasHolder
 * gives for the target's canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import kotlin.Unit;

/** Draws the drawable over the whole draw area. */
public final class DrawIconAction implements Transformer {
    public final byte kind;
    public Drawable drawable;

    public DrawIconAction(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object drawScope) {
        DrawTarget target = (DrawTarget) drawScope;
        long size = target.size();
        // setBounds takes ints, so the float size is truncated: 99.7 by 40.2 gives bounds 0, 0,
        // 99, 40.
        drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (size >> 32)), (int) Float.intBitsToFloat((int) size));
        Canvas canvas = CanvasHolder.canvasOf(target.canvas());
        drawable.draw(canvas);
        return Unit.INSTANCE;
    }
}
