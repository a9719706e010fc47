/*
 * Turns a list of path nodes into a path, can cut out a window of it as fractions of its length,
 * then fills the result with brush and strokes it with pathBrush. strokePath holds the full path
 * and dstPath the trimmed one; when no trimming applies both name the same object. In draw, dirty
 * and needsRebuild decide how much is rebuilt, and pathDirty decides when the cached StrokeStyle
 * is remade.
 */
package unnamed;

import android.graphics.Path;

import java.util.List;

public final class DashedPathPainter extends VectorElement {

    public List dashes;
    public float dashPhase;
    public Brush brush;
    public float brushAlpha;
    public PathWrapper dstPath;
    public PathWrapper dashPath;
    public PathWrapper strokePath;
    public float trimEnd;
    public float trimStart;

    public Brush pathBrush;
    public boolean dirty;
    public boolean pathDirty;
    public StrokeStyle pathMeasure;
    public int strokeCap;
    public int strokeJoin;
    public float strokeWidth;
    public kotlin.Lazy pathProvider;
    public float miterLimit;
    public float trimOffset;
    public boolean needsRebuild;

    public final void rebuildPath() {
        PathWrapper source;
        PathWrapper segment;
        kotlin.Lazy lazyPath = pathProvider;
        source = strokePath;
        // miterLimit 0 with trimEnd 1 means the whole path, so dstPath simply aliases strokePath.
        if (miterLimit == 0.0f && trimEnd == 1.0f) {
            this.dstPath = source;
            return;
        }
        // A dstPath still equal to the source gets its own path so trimming cannot write into
        // strokePath; otherwise it is rewound and keeps its fill type.
        if (ObjectUtils.areEqual(dstPath, source)) {
            this.dstPath = PathFactory.create();
        } else {
            Path.FillType fillType = dstPath.path.getFillType();
            dstPath.path.rewind();
            dstPath.path.setFillType(fillType == Path.FillType.EVEN_ODD ? Path.FillType.EVEN_ODD : Path.FillType.WINDING);
        }
        Object measureHolder = lazyPath.getValue();
        ((PathMeasureHolder) measureHolder).measure.setPath(source != null ? source.path : null, false);
        float length = ((PathMeasureHolder) lazyPath.getValue()).measure.getLength();
        // Both ends are shifted by trimOffset and wrapped into [0, 1); e.g. miterLimit 0.25,
        // trimEnd 0.75, trimOffset 0.5 and length 200 give start 150 and end 50, so segments 150
        // to 200 and 0 to 50 are drawn.
        float start = (((miterLimit + trimOffset) % 1.0f) * length);
        float end = (((trimEnd + trimOffset) % 1.0f) * length);
        // a trim window that wraps past the end is drawn as two segments
        if (start > end) {
            // dashPath is a scratch path kept between calls and reset before each segment is
            // extracted.
            segment = this.dashPath;
            if (segment == null) {
                segment = PathFactory.create();
                this.dashPath = segment;
            }
            segment.reset();
            ((PathMeasureHolder) lazyPath.getValue()).extractSegment(start, length, segment);
            PathWrapper.addPath(this.dstPath, segment);
            segment.reset();
            ((PathMeasureHolder) lazyPath.getValue()).extractSegment(0.0F, end, segment);
            PathWrapper.addPath(this.dstPath, segment);
            return;
        }
        ((PathMeasureHolder) lazyPath.getValue()).extractSegment(start, end, this.dstPath);
    }

    @Override
    public String toString() {
        return strokePath.toString();
    }

    @Override
    public final void draw(DrawTarget drawScope) {
        StrokeStyle pathMeasure;
        // dirty rebuilds strokePath from the node list and then retrims; needsRebuild only retrims
        // the existing path.
        if (dirty) {
            PathNodes.toPath(this.dashes, this.strokePath);
            rebuildPath();
        } else if (needsRebuild) {
            rebuildPath();
        }
        this.dirty = false;
        this.needsRebuild = false;
        Brush brush = this.brush;
        if (brush != null) {
            DrawTarget.drawPath(drawScope, this.dstPath, brush, brushAlpha, null, 56);
        }
        Brush pathBrush = this.pathBrush;
        if (pathBrush != null) {
            pathMeasure = this.pathMeasure;
            if (pathDirty || pathMeasure == null) {
                // The stroke style is cached and rebuilt only when pathDirty is set or none exists
                // yet.
                pathMeasure = new StrokeStyle(trimStart, strokeWidth, this.strokeCap, this.strokeJoin, 16);
                this.pathMeasure = pathMeasure;
                this.pathDirty = false;
            }
            DrawTarget.drawPath(drawScope, this.dstPath, pathBrush, this.dashPhase, pathMeasure, 48);
        }
    }
}
