package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Unit;

/**
 * A plain View that hosts a composition: its content is composed with the UI applier onto a root layout node,
 * which is measured and placed with the view. The composition gets the host's context, resources and back
 * dispatcher as locals, and recomposes on the main thread when state it read changes. The tree is drawn in
 * onDraw, and drawn again when state read while drawing changes. The Android views of view-backed nodes (a WebView
 * host) are held as the host's children, measured and laid out by their nodes. Touches go to the pointer-input
 * nodes under them (see onTouchEvent).
 */
public final class ComposeHostView extends android.view.ViewGroup implements OwnerView {
    public final LayoutNode root = new LayoutNode();
    public final BackHandling.Dispatcher backDispatcher = new BackHandling.Dispatcher();
    public final Composition composition;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean recomposePosted;
    private final SnapshotStateObserver drawReads = new SnapshotStateObserver();
    public final CallbackQueue invalidationQueue = new CallbackQueue();
    private final RectManager rectManager = new RectManager();
    private final SparseArray<LayoutNode> layoutNodes = new SparseArray<>();
    /** Per pointer id: its last change, and the pointer-input nodes hit where it went down. */
    private final SparseArray<PointerInputChange> lastChanges = new SparseArray<>();
    private final SparseArray<List<LifecycleListener2>> hitPaths = new SparseArray<>();

    public ComposeHostView(Context context) {
        super(context);
        setWillNotDraw(false);
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        LocalMap locals = LocalMap.EMPTY.plus(new ProvidedValue[] {Locals.CONTEXT.provides(context),
                ThemeKeyA.resources.provides(context.getResources()), BackHandling.DISPATCHER.provides(backDispatcher)});
        root.ownerView = this;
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

    /** Runs the callbacks queued while the composition's changes were applied. */
    @Override
    public void flushChanges() {
        invalidationQueue.runAll();
    }

    @Override
    public CallbackQueue getInvalidationQueue() {
        return invalidationQueue;
    }

    @Override
    public RectManager getRectManager() {
        return rectManager;
    }

    @Override
    public SparseArray<LayoutNode> getLayoutNodes_2() {
        return layoutNodes;
    }

    /** The host has no autofill session. */
    @Override
    public AutofillTracker getAutofillManager_2() {
        return null;
    }

    /** The semantics are read from the tree when asked for (texts(), testTags()), so nothing is kept to update. */
    @Override
    public void onSemanticsChange() {
    }

    /** Measures, lays out and draws the tree again. */
    @Override
    public void invalidate(LayoutNode node) {
        requestLayout();
        invalidate();
    }

    public void dispose() {
        handler.removeCallbacksAndMessages(null);
        drawReads.clear(this);
        drawReads.clear(root);
        composition.dispose();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        attachViews();
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Constraints.INFINITY
                : MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? Constraints.INFINITY
                : MeasureSpec.getSize(heightMeasureSpec);
        root.measure(Constraints.create(0, maxWidth, 0, maxHeight));
        setMeasuredDimension(resolveSize(root.width, widthMeasureSpec), resolveSize(root.height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // State read while placing (a scroll position) lays the tree out again when it changes.
        drawReads.observeReads(root, node -> {
            handler.post(() -> {
                requestLayout();
                invalidate();
            });
            return Unit.INSTANCE;
        }, () -> {
            root.placeAt(0, 0);
            return Unit.INSTANCE;
        });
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

    /**
     * Hands a touch to the pointer-input nodes under it: a pointer going down is hit-tested through the placed
     * tree, and its nodes get its changes until it goes up. Each event goes through the Initial pass (outer nodes
     * first), the Main pass (inner nodes first) and the Final pass (outer first); the nodes share each change, so
     * one consumed by a node is seen consumed by the next. True when a node was under the touch.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
            int index = event.getActionIndex();
            HitTestResult hit = PointerInputSource.hitTest(root, PackedVector.pack(event.getX(index), event.getY(index)));
            List<LifecycleListener2> path = new ArrayList<>();
            for (int i = 0; i < hit.size; i++) {
                if (hit.values[i] instanceof LifecycleListener2) {
                    path.add((LifecycleListener2) hit.values[i]);
                }
            }
            hitPaths.put(event.getPointerId(index), path);
        }
        List<PointerInputChange> changes = new ArrayList<>();
        List<List<LifecycleListener2>> paths = new ArrayList<>();
        LinkedHashSet<LifecycleListener2> targets = new LinkedHashSet<>();
        for (int i = 0; i < event.getPointerCount(); i++) {
            int id = event.getPointerId(i);
            boolean pressed = action != MotionEvent.ACTION_CANCEL && !((action == MotionEvent.ACTION_UP
                    || action == MotionEvent.ACTION_POINTER_UP) && i == event.getActionIndex());
            PointerInputChange last = lastChanges.get(id);
            long position = PackedVector.pack(event.getX(i), event.getY(i));
            PointerInputChange change = new PointerInputChange(id, event.getEventTime(), position, pressed,
                    last == null ? event.getEventTime() : last.uptimeMillis, last == null ? position : last.position,
                    last != null && last.pressed, pointerType(event.getToolType(i)));
            List<LifecycleListener2> path = hitPaths.get(id, new ArrayList<>());
            changes.add(change);
            paths.add(path);
            targets.addAll(path);
            if (pressed) {
                lastChanges.put(id, change);
            } else {
                lastChanges.remove(id);
                hitPaths.remove(id);
            }
        }
        List<LifecycleListener2> nodes = new ArrayList<>(targets);
        if (action == MotionEvent.ACTION_CANCEL) {
            for (LifecycleListener2 node : nodes) {
                node.onFinish();
            }
            return !nodes.isEmpty();
        }
        int keyboardModifiers = event.getMetaState();
        for (int i = 0; i < nodes.size(); i++) {
            dispatchPointer(nodes.get(i), changes, paths, keyboardModifiers, PointerEventPass.Initial);
        }
        for (int i = nodes.size() - 1; i >= 0; i--) {
            dispatchPointer(nodes.get(i), changes, paths, keyboardModifiers, PointerEventPass.Main);
        }
        for (int i = 0; i < nodes.size(); i++) {
            dispatchPointer(nodes.get(i), changes, paths, keyboardModifiers, PointerEventPass.Final);
        }
        return !nodes.isEmpty();
    }

    /**
     * Gives node the changes of the pointers whose hit path holds it, with their positions in its layout node's
     * space while it handles them, and its size.
     */
    private static void dispatchPointer(LifecycleListener2 node, List<PointerInputChange> changes,
            List<List<LifecycleListener2>> paths, int keyboardModifiers, PointerEventPass pass) {
        LayoutNode layoutNode = ((ModifierNode) node).layoutNode;
        if (layoutNode == null || !((ModifierNode) node).attached) {
            return;
        }
        InnerCoordinator coordinator = layoutNode.nodes.innerCoordinator;
        List<PointerInputChange> own = new ArrayList<>();
        List<long[]> rootPositions = new ArrayList<>();
        for (int i = 0; i < changes.size(); i++) {
            if (paths.get(i).contains(node)) {
                PointerInputChange change = changes.get(i);
                own.add(change);
                rootPositions.add(new long[] {change.position, change.previousPosition});
                change.position = coordinator.rootToLocal(change.position);
                change.previousPosition = coordinator.rootToLocal(change.previousPosition);
            }
        }
        try {
            node.onEvent(new PointerEvent(own, keyboardModifiers), pass, coordinator.size());
        } finally {
            for (int i = 0; i < own.size(); i++) {
                own.get(i).position = rootPositions.get(i)[0];
                own.get(i).previousPosition = rootPositions.get(i)[1];
            }
        }
    }

    /** A MotionEvent tool type as a pointer type: 1 touch, 2 mouse, 3 stylus, 4 eraser, 0 unknown. */
    private static int pointerType(int toolType) {
        switch (toolType) {
            case MotionEvent.TOOL_TYPE_FINGER:
                return 1;
            case MotionEvent.TOOL_TYPE_MOUSE:
                return 2;
            case MotionEvent.TOOL_TYPE_STYLUS:
                return 3;
            case MotionEvent.TOOL_TYPE_ERASER:
                return 4;
            default:
                return 0;
        }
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

    /**
     * Runs the OnClick semantics action of the first node tagged tag, found on that node or inside it, as a tap
     * on it would; false when there is no such node or action, or the action did not take the click.
     */
    public boolean click(String tag) {
        LayoutNode node = find(root, tag);
        Object onClick = node == null ? null : action(node, ActionKeys.ON_CLICK);
        return onClick instanceof Action && Boolean.TRUE.equals(((Action) onClick).invoke());
    }

    /**
     * Runs the SetText semantics action of the first node tagged tag (on it or inside it), as typing into that
     * field would; false when there is no such field or it did not take the text.
     */
    public boolean setText(String tag, String text) {
        LayoutNode node = find(root, tag);
        Object setText = node == null ? null : action(node, ActionKeys.SET_TEXT);
        return setText instanceof Transformer && Boolean.TRUE.equals(((Transformer) setText).apply(text));
    }

    /** The box of the first node tagged tag, in the host's pixels; null when there is no such node. */
    public android.graphics.Rect bounds(String tag) {
        LayoutNode node = find(root, tag);
        if (node == null) {
            return null;
        }
        long position = node.positionInRoot();
        long size = node.nodes.innerCoordinator.size();
        int left = (int) PackedVector.x(position);
        int top = (int) PackedVector.y(position);
        return new android.graphics.Rect(left, top, left + (int) (size >> 32), top + (int) size);
    }

    private static LayoutNode find(LayoutNode node, String tag) {
        for (ModifierNode modifierNode : node.nodes) {
            if (modifierNode instanceof SemanticsModifiers.SemanticsNode) {
                SemanticsConfig config = ((SemanticsModifiers.SemanticsNode) modifierNode).config;
                if (config != null && tag.equals(config.props.get(SemanticsKeys.TEST_TAG))) {
                    return node;
                }
            }
        }
        for (LayoutNode child : node.getChildren()) {
            LayoutNode found = find(child, tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Object action(LayoutNode node, SemanticsKey key) {
        for (ModifierNode modifierNode : node.nodes) {
            if (modifierNode instanceof SemanticsModifiers.SemanticsNode) {
                SemanticsConfig config = ((SemanticsModifiers.SemanticsNode) modifierNode).config;
                Object action = config == null ? null : config.props.get(key);
                if (action != null) {
                    return action;
                }
            }
        }
        for (LayoutNode child : node.getChildren()) {
            Object action = action(child, key);
            if (action != null) {
                return action;
            }
        }
        return null;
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

    /**
     * Holds the Android views of the tree's view-backed nodes as children, in tree order, so that they are
     * attached, laid out at their node's place (the node's placement lays them out) and drawn over the tree;
     * views whose node left the tree are let go.
     */
    private void attachViews() {
        List<View> views = new ArrayList<>();
        collectViews(root, views);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (!views.contains(getChildAt(i))) {
                removeViewInLayout(getChildAt(i));
            }
        }
        for (View view : views) {
            if (view.getParent() != this) {
                if (view.getParent() instanceof android.view.ViewGroup) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                LayoutParams params = view.getLayoutParams();
                addViewInLayout(view, -1, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
    }

    private static void collectViews(LayoutNode node, List<View> out) {
        if (node.measurePolicy instanceof ViewMeasurePolicy && ((ViewMeasurePolicy) node.measurePolicy).view != null) {
            out.add(((ViewMeasurePolicy) node.measurePolicy).view);
        } else if (node.interopViewHolder != null) {
            out.add(node.interopViewHolder);
        }
        for (LayoutNode child : node.getChildren()) {
            collectViews(child, out);
        }
    }
}
