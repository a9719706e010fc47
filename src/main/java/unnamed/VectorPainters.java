/*
 * Holds remember helpers that keep one VectorPainter per call site and rebuild it only when its
 * inputs change.
 */
package unnamed;

import android.content.Context;

/** Painters for built vector images. */
public final class VectorPainters {
    private VectorPainters() {
    }

    /** A painter of image at the screen's density; it is made again when the image or density changes. */
    public static Painter rememberPainter(VectorImage image, Scope scope) {
        Context context = (Context) scope.consume(Locals.CONTEXT);
        float density = context.getResources().getDisplayMetrics().density;
        // The non-short-circuit | makes both changed checks run every time, even when the first
        // one already reports a change.
        boolean changed = scope.changed(image) | scope.changedFloat(density);
        Object remembered = scope.rememberedValue();
        // A new painter is built and stored on the first composition or when the image or density
        // changed; otherwise the stored one is returned.
        if (changed || remembered == RememberMarker.EMPTY) {
            remembered = new VectorPainter(image, density);
            scope.updateRememberedValue(remembered);
        }
        return (Painter) remembered;
    }
}
