package unnamed;

import kotlin.Unit;

public final class DrawCallback implements Transformer {
    public ShapePath canvas;
    public long startTime;
    public long endTime;
    public StrokeStyle paint;

    @Override
    public final Object apply(Object v) {
        DrawReceiver receiver = (DrawReceiver) v;
        // Content is drawn first, so the shape lands on top of it.
        receiver.drawContent();
        DrawOps.drawShape(receiver, this.canvas, this.startTime, this.endTime, 0.0F, this.paint, 104);
        return Unit.INSTANCE;
    }
}
