/*
 * Wraps an android.graphics.Paint behind integer and float setters and getters that convert the
 * codes to Paint enums. In its edit-session role it queues text edits and runs them as one batch.
 * setBlendMode uses layerDepth to skip repeated calls with the same mode. In the edit role, edit()
 * and endBatchEdit() move layerDepth up and down, and the queued functions run only when it
 * returns to 0.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;

/**
 * One class serves two roles through Object-typed fields. As a Paint wrapper, paint is a Paint and
 * layerDepth caches the blend mode. As an EditSession, paint is a TransformedTextState, shader a
 * EditBuffer, colorFilter a NodeStack and layerDepth a batch depth.
 */
public final class PaintWrapper implements EditSession, PaintSpec {
    public Object paint;
    public Object shader;
    public Object colorFilter;
    public int layerDepth;

    public PaintWrapper(Paint paint) {
        this.paint = paint;
        // 3 is the cached blend mode for a new wrapper, so a later setBlendMode(3) returns early
        // and does not touch the Paint.
        this.layerDepth = 3;
    }

    /**
     * Used for the edit-session role; the caller fills paint, shader, colorFilter and layerDepth
     * before editing.
     */
    public PaintWrapper() {
    }

    public final void setStrokeWidth(float width) {
        setStrokeWidth2(width);
    }

    @Override
    public final Paint asFrameworkPaint() {
        return (Paint) this.paint;
    }

    public final void setStrokeWidth2(float width) {
        ((Paint) this.paint).setStrokeWidth(width);
    }

    /**
     * Maps BUTT to 0, ROUND to 1 and SQUARE to 2; a null cap also reads as 0.
     */
    public final int getStrokeCapValue() {
        Paint.Cap it = ((Paint) this.paint).getStrokeCap();
        if (it == null) {
            return 0;
        }
        switch (it) {
            case BUTT:
                return 0;
            case ROUND:
                return 1;
            case SQUARE:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Inverse of getStrokeCapValue. Any value other than 1 or 2 sets BUTT, so setStrokeCap2(7)
     * followed by getStrokeCapValue() gives 0.
     */
    public final void setStrokeCap2(int value) {
        Paint.Cap strokeCap;
        Paint p = (Paint) this.paint;
        if (value == 2) {
            strokeCap = Paint.Cap.SQUARE;
        } else if (value == 1) {
            strokeCap = Paint.Cap.ROUND;
        } else if (value == 0) {
            strokeCap = Paint.Cap.BUTT;
        } else {
            strokeCap = Paint.Cap.BUTT;
        }
        p.setStrokeCap(strokeCap);
    }

    /**
     * Maps MITER to 0, ROUND to 1 and BEVEL to 2; a null join also reads as 0.
     */
    public final int getStrokeJoinValue() {
        Paint.Join it = ((Paint) this.paint).getStrokeJoin();
        if (it == null) {
            return 0;
        }
        switch (it) {
            case MITER:
                return 0;
            case ROUND:
                return 1;
            case BEVEL:
                return 2;
            default:
                return 0;
        }
    }

    /**
     * Inverse of getStrokeJoinValue; any value other than 1 or 2 sets MITER.
     */
    public final void setStrokeJoin2(int value) {
        Paint.Join strokeJoin;
        Paint p = (Paint) this.paint;
        if (value == 0) {
            strokeJoin = Paint.Join.MITER;
        } else if (value == 2) {
            strokeJoin = Paint.Join.BEVEL;
        } else if (value == 1) {
            strokeJoin = Paint.Join.ROUND;
        } else {
            strokeJoin = Paint.Join.MITER;
        }
        p.setStrokeJoin(strokeJoin);
    }

    /**
     * Any non-zero value turns bitmap filtering on.
     */
    public final void setFilterBitmap2(int value) {
        ((Paint) this.paint).setFilterBitmap(value != 0);
    }

    public final void setColor(long value) {
        PaintApi.INSTANCE.setColor((Paint) this.paint, value);
    }

    /**
     * Scales a 0..1 alpha to 0..255 with round-half-even, with no clamping here. For example, 0.5
     * gives 127.5, which rounds to 128.
     */
    public final void setAlpha2(float value) {
        ((Paint) this.paint).setAlpha((int) ((float) Math.rint(value * 255.0f)));
    }

    /**
     * 1 selects STROKE and every other value selects FILL.
     */
    public final void setStyle2(int value) {
        ((Paint) this.paint).setStyle(value == 1 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    /**
     * Skips the platform call when the mode equals the cached value in layerDepth.
     */
    public final void setBlendMode(int value) {
        if (this.layerDepth == value) {
            return;
        }
        this.layerDepth = value;
        PaintApi.INSTANCE.setBlendMode((Paint) this.paint, value);
    }

    public final void setShader2(Shader shader) {
        // The shader is stored in the field as well, so the wrapper keeps a reference to what it
        // set on the Paint.
        this.shader = shader;
        ((Paint) this.paint).setShader(shader);
    }

    public final void setColorFilter2(ColorFilterSpec value) {
        this.colorFilter = value;
        Paint target = (Paint) this.paint;
        // A null spec clears the Paint's colour filter; otherwise the spec's filter is set.
        target.setColorFilter(value != null ? value.filter : null);
    }

    @Override
    public final int length() {
        // While a batch has set shader to an EditBuffer, the length comes from that buffer;
        // otherwise it comes from the state's visible buffer.
        EditBuffer buffer = (EditBuffer) this.shader;
        return buffer != null ? buffer.text.length() : ((TransformedTextState) this.paint).visibleBuffer().text.length();
    }

    @Override
    public final long toTransformed(long offset) {
        TransformedTextState state = (TransformedTextState) this.paint;
        // Without a transformation, offsets pass through unchanged.
        return state.transformation != null ? state.mapToTransformed(offset) : offset;
    }

    @Override
    public final void edit(Transformer function1) {
        // Raising the depth before queueing and then calling endBatchEdit makes a standalone edit
        // run at once (depth 0 goes to 1 and back to 0). Inside an open batch it only queues; for
        // example, depth 1 goes to 2 and back to 1.
        this.layerDepth++;
        ((NodeStack) this.colorFilter).add(function1);
        endBatchEdit();
    }

    @Override
    public final long toUntransformed(long offset) {
        TransformedTextState state = (TransformedTextState) this.paint;
        return state.transformation != null ? state.mapFromTransformed(offset) : offset;
    }

    // Runs the queued edits once the outermost batch ends.
    public final boolean endBatchEdit() {
        // Every call lowers layerDepth by one. The queued functions run only when the depth
        // reaches 0 and the queue is not empty.
        TransformedTextState state = (TransformedTextState) this.paint;
        NodeStack nodeStack = (NodeStack) this.colorFilter;
        int depth = this.layerDepth - 1;
        this.layerDepth = depth;
        if (depth == 0 && nodeStack.size != 0) {
            TextFieldStateRef host = state.textState;
            RenderableElement rootLayerState = state.filter;
            UndoPolicy measurePassDelegateTo = UndoPolicy.MergeIfPossible;
            // Empties the buffer's change list before the queued functions run on it, so nothing
            // recorded before this batch stays in it.
            host.buffer.changes().clear();
            EditBuffer coordinator = host.buffer;
            // With no transformation, shader now points at the host's buffer, and length() reads
            // from it directly.
            if (state.transformation == null) {
                this.shader = coordinator;
            }
            Object[] pending = nodeStack.items;
            int count = nodeStack.size;
            // Applies the queued functions in the order they were added, each to the same buffer.
            for (int index = 0; index < count; index++) {
                Transformer function1 = (Transformer) pending[index];
                function1.apply(coordinator);
            }
            // The buffer is applied to the state, then the edit is committed with the
            // MergeIfPossible undo policy, then editing finishes and the selection is copied from
            // the buffer.
            state.applyBuffer(coordinator);
            host.commitEdit(rootLayerState, false, measurePassDelegateTo);
            host.finishEditing(true);
            host.updateSelection(host.buffer.selection);
            // Clearing the queue keeps these edits from running again at the next outer batch end.
            nodeStack.clear();
        }
        // True while an enclosing batch is still open.
        return this.layerDepth > 0;
    }
}
