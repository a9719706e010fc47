/*
 * Draws the part of the host view that a scroll capture session asks for onto the session's
 * surface, clipped to the view's own bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ScrollCaptureSession;
import android.view.Surface;
import android.view.View;

/**
 * Answers a scroll capture request of the host view: draws the requested area of the view into
 * the session's surface and reports the area it drew.
 */
public final class ScrollCaptureHandler {
    public final View view;

    public ScrollCaptureHandler(View view) {
        this.view = view;
    }

    public Object captureImage(ScrollCaptureSession session, Rect captureArea, Continuation completion) {
        Rect drawn = new Rect(captureArea);
        // intersect both tests for overlap and shrinks drawn to the part inside the view; an area
        // wholly outside the view returns an empty Rect and nothing is drawn.
        if (!drawn.intersect(0, 0, view.getWidth(), view.getHeight())) {
            return new Rect();
        }
        Surface surface = session.getSurface();
        Canvas canvas = surface.lockCanvas(null);
        try {
            // Moves the rectangle's top-left corner to the canvas origin; for example, an area
            // from y 500 to 900 draws those rows of the view at the top of the surface.
            canvas.translate(-drawn.left, -drawn.top);
            canvas.clipRect(drawn);
            view.draw(canvas);
        } finally {
            // Runs in finally, so the canvas is posted back even when draw throws.
            surface.unlockCanvasAndPost(canvas);
        }
        return drawn;
    }
}
