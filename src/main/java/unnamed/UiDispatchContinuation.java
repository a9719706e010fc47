/*
 * Bundles many unrelated callbacks into one Transformer, and the byte variant picks the branch
 * apply runs. The public state and target fields hold that branch's two captured values, so they
 * must be set before apply is called. The branches draw a shape, pan by a zoom-scaled drag, build
 * a layout, register or dispose listeners, record byte paths, or bind a host to a lifecycle. Each
 * returns Unit or a result object for its caller. Any throwable a branch raises reaches the caller
 * unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;

import android.os.Looper;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;

public final class UiDispatchContinuation implements Transformer {
    /**
     * Picks the branch in apply: 0 through 10 each have their own case, and every other value
     * falls to the lifecycle-bound dispatch in the default case.
     */
    public final byte variant;
    /**
     * Second captured value, cast by apply to a type that depends on variant, such as the
     * MutableState offset for 1 or the View for 10.
     */
    public Object target;
    /**
     * First captured value, also cast per variant; both fields are plain writes after
     * construction, so builders publish the object after a store-store fence, as case 2 does.
     */
    public Object state;

    public UiDispatchContinuation(byte b) {
        this.variant = b;
    }

    /**
     * Casts state, target and the event to the types the current variant expects, so a mismatched
     * setup fails with ClassCastException rather than being ignored.
     */
    @Override
    public final Object apply(Object event) {
        try {
            switch (this.variant) {
                case 0:
                    DrawTarget drawScope = (DrawTarget) event;
                    ShapeOutline fractalRenderer = (ShapeOutline) this.state;
                    StateHolder3 fractalHolder = (StateHolder3) this.target;
                    // The colour is read from the holder's reference on every draw, so the latest
                    // stored PackedColor is used rather than one captured when this object was
                    // built.
                    PackedColor fractal = (PackedColor) fractalHolder.reference.get();
                    CoreUtils.drawShape(drawScope, fractalRenderer, fractal.value);
                    return Unit.INSTANCE;

                case 1:
                    ObservableValue zoom = (ObservableValue) this.state;
                    MutableState currentOffset = (MutableState) this.target;
                    PackedVector drag = (PackedVector) event;
                    float zoomFactor = ((Number) zoom.getValue()).floatValue();
                    // A PackedVector keeps x as float bits in the high 32 bits and y in the low
                    // 32; for a drag of (2, 3) at zoom 1.5 the scaled step is (3, 4.5).
                    float scaledX = Float.intBitsToFloat((int) (drag.packed >> 32)) * zoomFactor;
                    float scaledY = Float.intBitsToFloat((int) (4294967295L & drag.packed)) * zoomFactor;

                    PackedVector offset = (PackedVector) currentOffset.getValue();
                    float offsetX = Float.intBitsToFloat((int) (offset.packed >> 32));
                    float offsetY = Float.intBitsToFloat((int) (4294967295L & offset.packed));

                    float newX = offsetX + scaledX;
                    float newY = offsetY + scaledY;
                    // Writes only when a coordinate actually changes, so a zero drag or zero zoom
                    // leaves the state untouched; for an offset of (10, 20) and a step of (3, 4.5)
                    // the new value is (13, 24.5).
                    if (offsetX != newX || offsetY != newY) {
                        currentOffset.setValue(PackedVector.box(((long) Float.floatToRawIntBits(newX) << 32)
                                | (Float.floatToRawIntBits(newY) & 4294967295L)));
                    }
                    return Unit.INSTANCE;

                case 2:
                    LayoutMeasurer measurer = (LayoutMeasurer) this.state;
                    StateHolder3 placeableHolder = (StateHolder3) this.target;
                    MeasuringScope layoutScope = (MeasuringScope) event;
                    // The outline is built from the scope's size and layout direction, so it is
                    // rebuilt on each measure pass.
                    ShapeOutline placeable = measurer.createOutline(layoutScope.size, layoutScope.context.getLayoutDirection(), layoutScope.context);
                    // Reuses variant 0 as the draw callback, handing it this outline and the
                    // colour holder so the placed content draws the shape just built.
                    UiDispatchContinuation placeContinuation = new UiDispatchContinuation((byte) 0);
                    placeContinuation.state = placeable;
                    placeContinuation.target = placeableHolder;
                    // Orders the field writes above before the object is handed on, so another
                    // thread reading it sees state and target set.
                    VarHandle.storeStoreFence();
                    ProvidedValueHolder placeBlock = new ProvidedValueHolder((byte) 13);
                    placeBlock.value = placeContinuation;
                    VarHandle.storeStoreFence();
                    return layoutScope.layout(placeBlock);

                case 3:
                    ObservableValue selectedState = (ObservableValue) this.state;
                    InteractionSource thumbHolder = (InteractionSource) this.target;
                    // Ignores the event and returns a variant-2 DisposeAction holding both
                    // captured values for the caller to dispose later.
                    DisposeAction selectedResult = new DisposeAction((byte) 2);
                    selectedResult.first = selectedState;
                    selectedResult.second = thumbHolder;
                    VarHandle.storeStoreFence();
                    return selectedResult;

                case 4:
                    Action checkedAction = (Action) this.state;
                    Action uncheckedAction = (Action) this.target;
                    AutoCloseable anim = (AutoCloseable) event;
                    // The checked action always runs first; the closeable is then closed when
                    // there is no unchecked action or when it returns true, and is left open when
                    // it returns false.
                    checkedAction.run();
                    boolean isUnchecked = true;
                    if (uncheckedAction != null) {
                        Boolean uncheckedResult = (Boolean) uncheckedAction.run();
                        isUnchecked = uncheckedResult.booleanValue();
                    }
                    if (isUnchecked) {
                        anim.close();
                    }
                    return Unit.INSTANCE;

                case 5:
                    CoroutineScope rerunScope = (CoroutineScope) this.state;
                    TransitionAnimationState rerunJob = (TransitionAnimationState) this.target;
                    DisposableScope runtimeScope = (DisposableScope) event;
                    StartMode dispatchMode = StartMode.DEFAULT;
                    // Starts a collector for the animation state in the captured scope on every
                    // call; the dispose scope argument and dispatchMode are not read.
                    Launcher.launch(rerunScope, null, new ScaleFlowCollector(rerunJob, null), 1);
                    return new NoOpCallback((byte) 2);

                case 6:
                    TransitionAnimationState attachedState = (TransitionAnimationState) this.state;
                    TransitionAnimation attachListener = (TransitionAnimation) this.target;
                    DisposableScope attachmentScope = (DisposableScope) event;
                    // Adds the listener before returning, so it stays registered until the
                    // returned variant-3 DisposeAction with the same state and listener is run.
                    attachedState.animations.add(attachListener);
                    DisposeAction attachResult = new DisposeAction((byte) 3);
                    attachResult.first = attachedState;
                    attachResult.second = attachListener;
                    VarHandle.storeStoreFence();
                    return attachResult;

                case 7:
                    ObjectPair axes = (ObjectPair) this.state;
                    Object axesState = (Object) this.target;
                    Event event2 = (Event) event;
                    ByteHolder lock = (ByteHolder) axes.first;
                    // The map update is done while holding the ByteHolder lock, so concurrent
                    // calls don't interleave; an enabled event replaces any entry for the key and
                    // a disabled one removes it.
                    synchronized (lock) {
                        if (event2.enabled) {
                            ((java.util.Map) axes.second).put(axesState, event2);
                        } else {
                            ((java.util.Map) axes.second).remove(axesState);
                        }
                    }
                    return Unit.INSTANCE;

                case 8:
                    ValueHolder2 holder = (ValueHolder2) this.state;
                    Transformer callback = (Transformer) this.target;
                    ((Long) event).longValue();
                    // Reads and resets the accumulated amount before calling back, so each call
                    // hands over what built up since the previous call; two deltas of 1.5 and 2.0
                    // are passed on as 3.5.
                    float value = holder.accumulated;
                    holder.accumulated = 0.0f;
                    callback.apply(Float.valueOf(value));
                    return Unit.INSTANCE;

                case 9:
                    ByteArrayWiper wiper = (ByteArrayWiper) this.state;
                    PathCollector targetArray = (PathCollector) this.target;
                    byte[] testData = (byte[]) event;
                    // Forces a NullPointerException on a null array before any list is touched.
                    testData.getClass();
                    // The wiper's mode picks which list receives the path: ordinal 0 the main
                    // paths, ordinal 1 the alternate paths.
                    switch (((PathMode) wiper.segments).ordinal()) {
                        case 0:
                            ArrayList mainPathList = (ArrayList) targetArray.paths;
                            // Duplicates are skipped before the size test, so a repeat of a stored
                            // path succeeds even when 24 are held; a 25th distinct path throws
                            // PATH_LIMIT_EXCEEDED.
                            if (!PathCollector.contains(mainPathList, testData)) {
                                if (mainPathList.size() >= 24) {
                                    PathReason mainLimit = PathReason.PATH_LIMIT_EXCEEDED;
                                    throw new PathException(mainLimit, null);
                                }
                                // Stores a copy, so later changes to the caller's array don't
                                // alter the recorded path.
                                mainPathList.add(Arrays.copyOf(testData, testData.length));
                            }
                            return Unit.INSTANCE;
                        case 1:
                            ArrayList alternatePathList = (ArrayList) targetArray.altPaths;
                            if (!PathCollector.contains(alternatePathList, testData)) {
                                if (alternatePathList.size() >= 24) {
                                    PathReason altLimit = PathReason.PATH_LIMIT_EXCEEDED;
                                    throw new PathException(altLimit, null);
                                }
                                alternatePathList.add(Arrays.copyOf(testData, testData.length));
                            }
                            return Unit.INSTANCE;
                        default:
                            // Reached for any mode ordinal other than 0 or 1.
                            Assertions.noWhenBranchMatched();
                            return null;
                    }

                case 10:
                    ViewBinder viewBinder = (ViewBinder) this.state;
                    View targetView = (View) this.target;
                    DisposableScope dispatchScope = (DisposableScope) event;
                    // Binds the view immediately and returns a variant-4 DisposeAction holding the
                    // same binder and view for later disposal.
                    viewBinder.bind(targetView);
                    DisposeAction bindResult = new DisposeAction((byte) 4);
                    bindResult.first = viewBinder;
                    bindResult.second = targetView;
                    VarHandle.storeStoreFence();
                    return bindResult;

                default:
                    CompositionHost scrollListener = (CompositionHost) this.state;
                    BinaryAction scrollHandler = (BinaryAction) this.target;
                    ViewOwners fragmentHolder = (ViewOwners) event;
                    // Does nothing once the host is disposed. The first call registers the
                    // lifecycle observer, and later calls dispatch only when the lifecycle is at
                    // least CREATED.
                    if (!scrollListener.disposed) {
                        LifecycleOwner snapshot = fragmentHolder.getOwner();
                        View targetView2 = fragmentHolder.view;
                        LifecycleTracker fragmentState = snapshot.getLifecycle();
                        // The handler is stored on every call while not disposed, even before an
                        // observer exists, so the host always holds the newest one.
                        scrollListener.action = scrollHandler;
                        if (scrollListener.observed == null) {
                            // Observers must be registered on the view's own thread
                            if (!ObjectUtils.areEqual(Looper.myLooper(), targetView2.getHandler().getLooper())) {
                                // Hands registration to a TaskRunnable on the view's handler
                                // thread; observed is not assigned on this path, so a call made
                                // before that task runs takes this branch again.
                                TaskRunnable registerTask = new TaskRunnable((byte) 9);
                                registerTask.target = scrollListener;
                                registerTask.argument = fragmentState;
                                VarHandle.storeStoreFence();
                                targetView2.post(registerTask);
                            } else {
                                scrollListener.observed = fragmentState;
                                fragmentState.addObserver(scrollListener);
                            }
                        } else if (fragmentState.currentState.compareTo(LifecycleState.CREATED) >= 0) {
                            Composition fragmentDispatcher = scrollListener.original;
                            DispatchTask dispatchTask = new DispatchTask((byte) 11);
                            dispatchTask.first = scrollListener;
                            dispatchTask.second = fragmentHolder;
                            dispatchTask.third = scrollHandler;
                            VarHandle.storeStoreFence();
                            // Sets fresh content on the composition each time, wrapping a
                            // variant-11 DispatchTask that carries the host, the owner holder and
                            // the handler under a fixed restart key.
                            fragmentDispatcher.setContent(new RestartableLambda(-1723985096, true, dispatchTask));
                        }
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
