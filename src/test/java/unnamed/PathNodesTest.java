/*
 * Checks that path command lists become Android paths, that packed arc flags parse correctly, and
 * that a vector group paints its child's fill. Native graphics mode gives real bounds and pixels
 * to assert on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PathNodesTest {
    @Test
    public void relativeLinesAndArcBuildThePath() {
        // Traced: from (0,20) a line to (20,20), up 10 to (20,10), then a radius-10 half circle
        // back to (0,10) that bulges up to y 0, and a close. The bounds are therefore 0..20 in
        // both axes.
        RelArcCommand halfCircle = new RelArcCommand(3);
        halfCircle.radiusX = 10;
        halfCircle.radiusY = 10;
        halfCircle.largeArc = false;
        halfCircle.sweep = false;
        halfCircle.endX = -20;
        halfCircle.endY = 0;
        PathWrapper path = PathNodes.toPath(List.of(new MoveTo(0, 20), new RelLineCommand(20, 0), new VerticalCommand(-10),
                halfCircle, CloseCommand.INSTANCE), PathFactory.create());
        RectF bounds = new RectF();
        path.path.computeBounds(bounds, true);
        assertEquals(0, bounds.left, 0.01f);
        assertEquals(20, bounds.right, 0.01f);
        assertEquals(20, bounds.bottom, 0.01f);
        // The top gets a looser tolerance because the arc is approximated with curves.
        assertEquals(0, bounds.top, 0.05f);
        // the builder's vertical line to y ends at y
        PathTextAdapter builder = new PathTextAdapter((byte) 27);
        builder.moveTo(0, 20);
        builder.verticalLineTo(5);
        PathNodes.toPath((List) builder.payload, PathFactory.create()).path.computeBounds(bounds, true);
        assertEquals(5, bounds.top, 0.01f);
    }

    @Test
    public void packedArcFlagsAreReadForEveryArc() {
        ConverterHolder parser = new ConverterHolder();
        // The flags come packed without spaces: "002 0" gives both flags 0 and end (2,0), and "112
        // 0" gives both flags 1 and end (2,0).
        parser.parsePath("a1 1 0 002 0 1 1 0 112 0");
        List commands = (List) parser.primary;
        assertEquals(2, commands.size());
        RelArcCommand second = (RelArcCommand) commands.get(1);
        assertEquals(List.of(true, true, 2f, 0f), List.of(second.largeArc, second.sweep, second.endX, second.endY));
    }

    @Test
    public void vectorPathDrawsItsFill() {
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        AndroidDrawingCanvas canvas = new AndroidDrawingCanvas();
        canvas.canvas = new Canvas(bitmap);
        PathMeasureHolder measure = new PathMeasureHolder();
        measure.measure = new PathMeasure();
        DashedPathPainter painter = new DashedPathPainter();
        painter.strokePath = PathFactory.create();
        // No point of the outline lies left of x 5, which becomes x 9 after the group's
        // translation. So (17,10) falls inside the fill and (7,10) stays transparent.
        painter.dashes = List.of(new MoveTo(5, 5), new HorizontalCommand(15), new VerticalCommand(10), new RelHorizontalCommand(-10),
                CloseCommand.INSTANCE);
        painter.trimEnd = 1.0f;
        // The color is packed in the upper 32 bits of the long as ARGB red.
        painter.brush = new SolidFill(0xffff0000L << 32);
        painter.brushAlpha = 1.0f;
        painter.pathProvider = kotlin.LazyKt.lazy(() -> measure);
        painter.dirty = true;
        VGroup group = new VGroup();
        group.translationX = 4;
        group.insertChild(0, painter);
        // Inserting the child is expected to give the group that child's brush as its tint.
        assertEquals(0xffff0000L << 32, group.tint);
        group.draw(new DrawTarget() {
            public DrawingCanvas canvas() { return canvas; }
            // The size packs width in the upper 32 bits and height in the lower, here 20 by 20.
            public long size() { return (20L << 32) | 20L; }
            public void setSize(long size) { }
        });
        assertEquals(Color.RED, bitmap.getPixel(17, 10));
        assertEquals(0, bitmap.getPixel(7, 10));
    }
}
