package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A plain View that hosts a composition: its content is composed with the UI applier onto a root layout node,
 * which is measured and placed with the view. The composition gets the host's context, resources and back
 * dispatcher as locals, and recomposes on the main thread when state it read changes. The tree is drawn in
 * onDraw, and drawn again when state read while drawing changes.
 */
public final class ComposeHostView extends View {
    public final LayoutNode root = new LayoutNode();
    public final BackHandling.Dispatcher backDispatcher = new BackHandling.Dispatcher();
    public final Composition composition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recomposePosted;
    private final SnapshotStateObserver drawReads = new SnapshotStateObserver();

    public ComposeHostView(Context context) {
        super(context);
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        LocalMap locals = LocalMap.EMPTY.plus(new ProvidedValue[] {Locals.CONTEXT.provides(context),
                ThemeKeyA.resources.provides(context.getResources()), BackHandling.DISPATCHER.provides(backDispatcher)});
        composition = new Composition(new AppComponentRegistry(root), locals);
        composition.onInvalidate = () -> {
            scheduleRecompose();
            return Unit.INSTANCE;
        };
    }

    /** Composes content in place of what was shown, then lays it out again. */
    public void setContent(BinaryAction content) {
        composition.setContent(content);
        requestLayout();
    }

    private void scheduleRecompose() {
        if (recomposePosted) {
            return;
        }
        recomposePosted = true;
        handler.post(() -> {
            recomposePosted = false;
            if (composition.recompose()) {
                requestLayout();
                invalidate();
            }
        });
    }

    /** Runs the composition's latest enabled back handler; false when none took the press. */
    public boolean onBackPressed() {
        return backDispatcher.onBackPressed();
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        drawReads.clear(this);
        composition.dispose();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Constraints.INFINITY
                : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Constraints.INFINITY
                : MeasureSpec.getSize(heightMeasureSpec);
        root.measure(Constraints.create(0, maxWidth, 0, maxHeight));
        setMeasuredDimension(resolveSize(root.width, widthMeasureSpec), resolveSize(root.height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        root.placeAt(0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ContentDrawScope scope = new ContentDrawScope(canvas);
        drawReads.observeReads(this, view -> {
            postInvalidate();
            return Unit.INSTANCE;
        }, () -> {
            scope.draw(root);
            return Unit.INSTANCE;
        });
    }

    /** The texts the composed nodes show, in tree order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(root, SemanticsKeys.TEXT, out);
        return out;
    }

    /** The test tags of the composed nodes, in tree order. */
    public List<String> testTags() {
        List<String> out = new ArrayList<>();
        collect(root, SemanticsKeys.TEST_TAG, out);
        return out;
    }

    private static void collect(LayoutNode node, SemanticsKey key, List<String> out) {
        for (ModifierNode modifierNode : node.nodes) {
            if (modifierNode instanceof SemanticsModifiers.SemanticsNode) {
                SemanticsConfig config = ((SemanticsModifiers.SemanticsNode) modifierNode).config;
                Object value = config == null ? null : config.props.get(key);
                if (value instanceof List) {
                    for (Object item : (List<?>) value) {
                        out.add(String.valueOf(item));
                    }
                } else if (value != null) {
                    out.add(String.valueOf(value));
                }
            }
        }
        for (LayoutNode child : node.getChildren()) {
            collect(child, key, out);
        }
    }
}
