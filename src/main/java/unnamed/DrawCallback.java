/*
 * Draws the receiver's own content, then a border over it using the stored brush, the two long
 * values and the stroke, and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class DrawCallback implements Transformer {
    public Brush canvas;
    public long startTime;
    public long endTime;
    public StrokeStyle paint;

    @Override
    public final Object apply(Object v) {
        DrawScope receiver = (DrawScope) v;
        receiver.drawContent();
        DrawHelpers.drawBorder(receiver, this.canvas, this.startTime, this.endTime, 0.0F, this.paint, 104);
        return Unit.INSTANCE;
    }
}
