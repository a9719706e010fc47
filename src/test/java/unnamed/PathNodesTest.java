package unnamed;

import static org.junit.Assert.assertEquals;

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
        assertEquals(0, bounds.top, 0.05f);
    }
}
