package unnamed;

/**
 * Drawing calls with defaults: bit 4 of defaults stands for full alpha, the other bits as in
 * DrawTarget.drawPath.
 */
public final class DrawHelpers {
    public static void drawShape(DrawScope scope, PathWrapper path, Brush brush, float alpha, DrawStyle style, int defaults) {
        if ((defaults & 4) != 0) {
            alpha = 1.0f;
        }
        DrawTarget.drawPath(scope.getDrawContext(), path, brush, alpha, style, defaults);
    }
}
