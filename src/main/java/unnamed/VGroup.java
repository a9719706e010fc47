/*
 * Groups vector elements under one transform and an optional clip path. draw() rebuilds the cached
 * matrix and clip path only while their dirty flags are set, then saves the canvas, applies matrix
 * and clip, draws each child in list order and restores the canvas. insertChild() places a child,
 * folds its fill and stroke colors into the tint state through updateTint() and setTintColor(),
 * and gives it stateHolder as its invalidate listener before invalidating the group.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * clipRendering stays true only while every child's fill and stroke is a SolidFill whose colors
 * agree. tint then holds that shared color, and otherwise the unspecified color.
 */
public final class VGroup extends VectorElement {
    public PathWrapper clipPathCache;
    public boolean clipRendering = true;
    public long tint = StateValue.DEFAULT;
    public List clipPathData;
    public boolean dirtyClip;
    public final ArrayList children = new ArrayList<>();
    public Transformer listener;
    public final ProvidedValueHolder stateHolder;
    public String name;
    public float rotation;
    public float scaleX;
    public float scaleY;

    public float pivotX;
    public float pivotY;
    public float translationX;
    public float translationY;
    public boolean dirtyMatrix;
    /**
     * Null until the first draw with dirtyMatrix set; after that the same array is kept and reset
     * in place on each rebuild.
     */
    public float[] matrix;

    /**
     * Both dirty flags start true, so the first draw() call builds the matrix and the clip path.
     */
    public VGroup() {
        int ignored = VectorDefaults.DEFAULT;
        this.clipPathData = Collections.emptyList();
        this.dirtyClip = true;
        // stateHolder holds a reference back to this group and becomes the invalidate listener of
        // each child added through insertChild().
        ProvidedValueHolder providedValueHolder = new ProvidedValueHolder((byte) 24);
        providedValueHolder.group = this;
        this.stateHolder = providedValueHolder;
        this.name = "";
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.dirtyMatrix = true;
    }

    @Override
    public final void draw(DrawTarget drawScope) {
        // The matrix is built as translate(translation + pivot), rotate, scale, then
        // translate(-pivot), so rotation and scaling happen about the pivot. With pivot (10, 0),
        // scale 2 and no translation or rotation, the point (10, 0) goes to (0, 0), stays there
        // when scaled, and returns to (10, 0).
        if (this.dirtyMatrix) {
            float[] matrix = this.matrix;
            if (matrix == null) {
                matrix = Matrices.identity4x4();
                this.matrix = matrix;
            } else {
                Matrices.reset4x4(matrix);
            }

            Matrices.translate4x4(matrix, this.translationX + this.pivotX, this.translationY + this.pivotY);

            float rotation = this.rotation;
            // Rotation about the z axis, angle given in degrees
            if (matrix.length >= 16) {
                // 0.017453292519943295 is pi / 180, so 90 degrees becomes pi / 2, with sin 1 and
                // cos 0.
                double radians = rotation * 0.017453292519943295d;
                float sin = (float) Math.sin(radians);
                float cos = (float) Math.cos(radians);
                float m0 = matrix[0];
                float m4 = matrix[4];
                float negSin = -sin;
                float m1 = matrix[1];
                float m5 = matrix[5];
                float m2 = matrix[2];
                float m6 = matrix[6];
                float m3 = matrix[3];
                float m7 = matrix[7];
                // The first two columns are replaced by mixes of the old ones, which multiplies
                // the rotation in on the right; at 90 degrees the new column 0 is the old column 1
                // and the new column 1 is the old column 0 negated.
                matrix[0] = (sin * m4) + (cos * m0);
                matrix[1] = (sin * m5) + (cos * m1);
                matrix[2] = (sin * m6) + (cos * m2);
                matrix[3] = (sin * m7) + (cos * m3);
                matrix[4] = (m4 * cos) + (m0 * negSin);
                matrix[5] = (m5 * cos) + (m1 * negSin);
                matrix[6] = (m6 * cos) + (m2 * negSin);
                matrix[7] = (cos * m7) + (negSin * m3);
            }
            float scaleX = this.scaleX;
            float scaleY = this.scaleY;

            // Column 0 is scaled by scaleX and column 1 by scaleY, while column 2 is multiplied by
            // 1 so z is unchanged; like the rotation, this step is skipped for an array shorter
            // than 16 entries.
            if (matrix.length >= 16) {
                matrix[0] *= scaleX;
                matrix[1] *= scaleX;
                matrix[2] *= scaleX;
                matrix[3] *= scaleX;
                matrix[4] *= scaleY;
                matrix[5] *= scaleY;
                matrix[6] *= scaleY;
                matrix[7] *= scaleY;
                matrix[8] *= 1.0f;
                matrix[9] *= 1.0f;
                matrix[10] *= 1.0f;
                matrix[11] *= 1.0f;
            }

            Matrices.translate4x4(matrix, -this.pivotX, -this.pivotY);

            this.dirtyMatrix = false;
        }
        if (this.dirtyClip) {
            // With no clip data the cached path is neither created nor refilled and draw applies
            // no clip, but the flag is still cleared.
            if (!this.clipPathData.isEmpty()) {
                PathWrapper clipPath = this.clipPathCache;
                if (clipPath == null) {
                    clipPath = PathFactory.create();
                    this.clipPathCache = clipPath;
                }
                // The clip data is written into the reused path object rather than into a new one.
                PathNodes.toPath(this.clipPathData, clipPath);
            }
            this.dirtyClip = false;
        }

        DrawTarget context = drawScope;
        // The size is read before save() and passed to DrawTarget.restore in the finally block,
        // which runs even if a child's draw throws.
        long previousSize = context.size();
        context.canvas().save();
        try {
            DrawTarget transform = context;
            float[] matrix = this.matrix;
            if (matrix != null) {
                transform.canvas().concat(matrix);
            }
            PathWrapper clipPath = this.clipPathCache;
            // A clip is applied only when clip data exists and the path has been built; the matrix
            // is concatenated first, so the clip is in the group's transformed coordinates.
            if (!this.clipPathData.isEmpty() && clipPath != null) {
                transform.canvas().clipPath(clipPath);
            }
            ArrayList arrayList = this.children;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((VectorElement) arrayList.get(i)).draw(drawScope);
            }
        } finally {
            DrawTarget.restore(context, previousSize);
        }
    }

    @Override
    public final Transformer getInvalidateListener() {
        return this.listener;
    }

    @Override
    public final void setInvalidateListener(Transformer providedValueHolder) {
        this.listener = providedValueHolder;
    }

    /**
     * An index within range replaces that child; any other index appends. With 2 children, index 5
     * lands at position 2. The new child then updates the tint state and receives stateHolder
     * before invalidate().
     */
    public final void insertChild(int i, VectorElement child) {
        ArrayList arrayList = this.children;
        if (i < arrayList.size()) {
            arrayList.set(i, child);
        } else {
            arrayList.add(child);
        }
        updateTint(child);
        child.setInvalidateListener(this.stateHolder);
        invalidate();
    }

    /**
     * The first specified color is adopted as is. A later one whose red, green or blue differs
     * clears clipRendering and resets tint to the unspecified color.
     */
    public final void setTintColor(long color) {
        // 16 is the packed value of an unspecified color
        if (clipRendering && color != 16L) {
            long currentTintColor = this.tint;
            if (currentTintColor == 16L) {
                this.tint = color;
                return;
            }
            int ignored = VectorDefaults.DEFAULT;
            // Alpha is not compared, so two colors that differ only in alpha keep clipRendering
            // true, and tint keeps the first color.
            if (StateValue.red(currentTintColor) != StateValue.red(color)
                    || StateValue.green(currentTintColor) != StateValue.green(color)
                    || StateValue.blue(currentTintColor) != StateValue.blue(color)) {
                clipRendering = false;
                this.tint = StateValue.DEFAULT;
            }
        }
    }

    /**
     * A fill or stroke that is not a SolidFill clears clipRendering. A nested VGroup passes on its tint
     * only if both groups still have clipRendering. Other child types leave the state unchanged.
     */
    public final void updateTint(VectorElement child) {
        // Fill is checked before stroke, and once the fill clears clipRendering the stroke is not
        // examined; a null brush leaves the state as it is.
        if (child instanceof DashedPathPainter) {
            DashedPathPainter path = (DashedPathPainter) child;
            Brush fill = path.brush;
            if (clipRendering && fill != null) {
                if (fill instanceof SolidFill) {
                    setTintColor(((SolidFill) fill).value);
                } else {
                    clipRendering = false;
                    tint = StateValue.DEFAULT;
                }
            }
            Brush stroke = path.pathBrush;
            if (clipRendering && stroke != null) {
                if (stroke instanceof SolidFill) {
                    setTintColor(((SolidFill) stroke).value);
                    return;
                }
                clipRendering = false;
                tint = StateValue.DEFAULT;
                return;
            }
        } else if (child instanceof VGroup) {
            VGroup group = (VGroup) child;
            // A child group that has lost clipRendering clears it here too, since its colors are
            // no longer known to agree.
            if (group.clipRendering && clipRendering) {
                setTintColor(group.tint);
                return;
            }
            clipRendering = false;
            tint = StateValue.DEFAULT;
        }
    }

    @Override
    public final String toString() {
        // Lists the name, then each child's string after a tab and followed by a newline.
        StringBuilder sb = new StringBuilder("VGroup: ");
        sb.append(this.name);
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            VectorElement child = (VectorElement) arrayList.get(i);
            sb.append("\t");
            sb.append(child.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
