/*
 * Computes a view's transform into its window's coordinates and writes it as a 4x4 matrix. The
 * caller supplies a 16-float array for the result plus a reusable Matrix and a 2-int array as
 * scratch, all of which are overwritten.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ViewMatrixHelper {
    public static final ViewMatrixHelper INSTANCE = new ViewMatrixHelper();

    public final void computeGlobalMatrix(View view, float[] surfaceTransform, Matrix recyclableMatrix, int[] locationXY) {
        recyclableMatrix.reset();
        View rootView = view;
        view.transformMatrixToGlobal(recyclableMatrix);
        // Climbs parent links until the parent is no longer a View, leaving rootView as the
        // topmost View in the hierarchy.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = rootView.getParent()) {
            rootView = (View) parent;
        }
        rootView.getLocationOnScreen(locationXY);
        int screenX = locationXY[0];
        int screenY = locationXY[1];
        rootView.getLocationInWindow(locationXY);
        // E.g. a root at screen (0, 100) and window (0, 0) adds translation (0, -100), shifting
        // the global mapping from screen-based to window-based coordinates.
        recyclableMatrix.postTranslate(locationXY[0] - screenX, locationXY[1] - screenY);
        // surfaceTransform must hold at least 16 floats: the first nine receive the 3x3 values
        // here, then all 16 are rewritten below.
        recyclableMatrix.getValues(surfaceTransform);
        float scaleX = surfaceTransform[0];
        float skewX = surfaceTransform[1];
        float transX = surfaceTransform[2];
        float skewY = surfaceTransform[3];
        float scaleY = surfaceTransform[4];
        float transY = surfaceTransform[5];
        float persp0 = surfaceTransform[6];
        float persp1 = surfaceTransform[7];
        float persp2 = surfaceTransform[8];
        // expand the 3x3 values into a column-major 4x4 matrix
        surfaceTransform[0] = scaleX;
        surfaceTransform[1] = skewY;
        surfaceTransform[2] = 0.0F;
        surfaceTransform[3] = persp0;
        surfaceTransform[4] = skewX;
        surfaceTransform[5] = scaleY;
        surfaceTransform[6] = 0.0F;
        surfaceTransform[7] = persp1;
        surfaceTransform[8] = 0.0F;
        surfaceTransform[9] = 0.0F;
        surfaceTransform[10] = 1.0F;
        surfaceTransform[11] = 0.0F;
        surfaceTransform[12] = transX;
        surfaceTransform[13] = transY;
        surfaceTransform[14] = 0.0F;
        surfaceTransform[15] = persp2;
    }
}
