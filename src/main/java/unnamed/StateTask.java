/*
 * One Action that runs one of thirteen branches chosen by kind. Each branch reads its inputs from
 * the untyped fields first, second and third, which must hold exactly the types that branch casts
 * them to. Most branches return Unit. Kind 1 returns a translated rectangle or null, and kind 10
 * returns a Page. Every throwable raised in a branch is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.Unit;

import android.view.View;

import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicInteger;

public final class StateTask implements Action {

    /**
     * Picks the branch in invoke. Kinds 12 and above, and negative kinds, fall through to the
     * default branch.
     */
    public final byte kind;

    public Object first;

    public Object second;

    public Object third;

    /**
     * Builds a kind 8 task: release an optional Releasable, clear the first state, and set the
     * second state to HomeScreen.HOME.
     */
    public StateTask(Releasable first, MutableState second, MutableState third) {
        this.kind = 8;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // The catch covers every branch, so checked throwables leave invoke without being
        // declared.
        try {
            switch (this.kind) {
                case 0: {
                    WorkerKey workerKey = (WorkerKey) this.first;
                    ExecutorWorker executorWorker = (ExecutorWorker) this.second;
                    ResultHolder2 resultHolder = (ResultHolder2) this.third;
                    // The key is cancelled first, whether or not the counter update that follows
                    // matches.
                    workerKey.cancel();
                    AtomicInteger atomicInteger = (AtomicInteger) executorWorker.state;
                    // The generation is compared with (current >>> 27) & 15. For example, with
                    // generation 2 and current 0x10000005, the shifted bits give 2, so 0x10000004
                    // is written. A counter from another generation is written back unchanged. The
                    // loop repeats only when another thread changes the value between get and
                    // compareAndSet.
                    int generation = resultHolder.value;
                    int current;
                    // Decrement only while bits 27..30 still carry this generation.
                    do {
                        current = atomicInteger.get();
                    } while (!atomicInteger.compareAndSet(current, (current >>> 27 & 15) == generation ? current - 1 : current));
                    return Unit.INSTANCE;
                }
                case 1: {
                    // Resolves the requested rectangle for this parent and these bounds. A null
                    // rectangle is returned as null, skipping the placement check.
                    BringRequester bringRequester = (BringRequester) this.first;
                    LayoutParent layoutParent = (LayoutParent) this.second;
                    Bounds bounds = (Bounds) this.third;
                    BorderColors rect = BringRequester.resolveRect(bringRequester, layoutParent, bounds);
                    BorderColors translated = null;
                    if (rect != null) {
                        LayoutOwner layoutOwner = bringRequester.owner;
                        // A viewportSize of -1 makes Checks.fail report that the requester ran
                        // before its parents were placed.
                        if (ObjectUtils.areEqual(layoutOwner.viewportSize, -1L)) {
                            Checks.fail("Expected BringIntoViewRequester to not be used before parents are placed.");
                        }
                        // Flips the sign of both packed offset components.
                        translated = rect.translatePacked(layoutOwner.relocationOffset(rect, layoutOwner.containerSize(), 0L) ^ 0x8000000080000000L);
                    }
                    // Returns the rectangle moved by the sign-flipped relocation offset, or null.
                    return translated;
                }
                case 2: {
                    // Clears the first state to null and sets the second to false, and only then
                    // runs the holder's callback.
                    ValueHolder2 valueHolder2 = (ValueHolder2) this.first;
                    MutableState mutableState = (MutableState) this.second;
                    MutableState mutableState2 = (MutableState) this.third;
                    mutableState.setValue(null);
                    mutableState2.setValue(Boolean.FALSE);
                    valueHolder2.callback.run();
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Completes pending requests from the top of the stack for as long as each
                    // requested rectangle is null or already in view. It stops at the first one
                    // that is not in view and leaves it pending. It then updates focus tracking
                    // and stores the new scroll offset in the holder.
                    LayoutOwner layoutOwner2 = (LayoutOwner) this.first;
                    ChainLink holder = (ChainLink) this.second;
                    Sink sink = (Sink) this.third;
                    PathTextAdapter pathTextAdapter = layoutOwner2.requests;
                    while (true) {
                        NodeStack stack = (NodeStack) pathTextAdapter.stack;
                        int size = stack.size;
                        if (size == 0) {
                            break;
                        }
                        if (size == 0) {
                            throw new NoSuchElementException("MutableVector is empty.");
                        }
                        size--;
                        // The last entry is only read by index here. It is removed after its
                        // rectangle passes the check.
                        BorderColors requested = (BorderColors) ((RequestEntry) stack.items[size]).rectProvider.run();
                        if (requested != null && !LayoutOwner.isInView(layoutOwner2, requested, 0L, 0L, 3)) {
                            break;
                        }
                        // The stack is read again before removing the entry, and the removed
                        // request's continuation is completed with Unit.
                        NodeStack stack2 = (NodeStack) pathTextAdapter.stack;
                        ((RequestEntry) stack2.removeAt(stack2.size - 1)).continuation.complete(Unit.INSTANCE);
                    }
                    // Focus tracking turns off once the focused rectangle is in view. A null
                    // rectangle leaves tracking on.
                    if (layoutOwner2.trackingFocus) {
                        BorderColors focused = (BorderColors) layoutOwner2.focusedRectProvider.run();
                        if (focused != null && LayoutOwner.isInView(layoutOwner2, focused, 0L, 0L, 3)) {
                            layoutOwner2.trackingFocus = false;
                        }
                    }
                    // The caller reads the computed scroll offset from the holder after this
                    // branch returns.
                    holder.value = layoutOwner2.computeScrollOffset(sink, 0L);
                    return Unit.INSTANCE;
                }
                case 4: {
                    // Sets the state to false, then runs the first action and then the second, in
                    // that order.
                    Action function1 = (Action) this.first;
                    Action function12 = (Action) this.second;
                    MutableState mutableState3 = (MutableState) this.third;
                    mutableState3.setValue(Boolean.FALSE);
                    function1.run();
                    function12.run();
                    return Unit.INSTANCE;
                }
                case 5: {
                    // While the scope is open, the resolver applies itself to the padding. Once
                    // the scope is closed, the padding is closed instead.
                    ArenaConstraintsScope arenaConstraintsScope = (ArenaConstraintsScope) this.first;
                    Resolver4 resolver4 = (Resolver4) this.second;
                    SdpPadding padding = (SdpPadding) this.third;
                    if (!arenaConstraintsScope.closed) {
                        resolver4.applyTo(padding);
                    } else {
                        padding.close();
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    // Installs the given ListUtils and ScopeNode, and clears counts and
                    // scopeStack. Nested finally blocks restore each saved value, innermost first,
                    // even when the body throws.
                    Scope scope = (Scope) this.first;
                    ListUtils listUtils = (ListUtils) this.second;
                    ScopeNode scopeNode = (ScopeNode) this.third;
                    SnapshotHolder snapshotHolder = scope.snapshotHolder;
                    ListUtils previous = snapshotHolder.current;
                    try {
                        snapshotHolder.current = listUtils;
                        ScopeNode previousNode = scope.scopeNode;
                        int[] previousCounts = scope.counts;
                        ScopeStack previousStack = scope.scopeStack;
                        scope.counts = null;
                        scope.scopeStack = null;
                        try {
                            scope.scopeNode = scopeNode;
                            boolean wasActive = snapshotHolder.active;
                            try {
                                // active is turned off only for the inner body and is then
                                // restored to its earlier value.
                                snapshotHolder.active = false;
                                throw null;
                            } finally {
                                snapshotHolder.active = wasActive;
                            }
                        } finally {
                            scope.scopeNode = previousNode;
                            scope.counts = previousCounts;
                            scope.scopeStack = previousStack;
                        }
                    } finally {
                        snapshotHolder.current = previous;
                    }
                }
                case 7: {
                    // Finds or creates the NodeState for itemKey in the layout node's map,
                    // creating the map the first time. It then hands the state and the key to the
                    // callback.
                    BinaryAction function2 = (BinaryAction) this.first;
                    ChainLink patternFinder = (ChainLink) this.second;
                    ItemKey itemKey = (ItemKey) this.third;
                    LayoutNode layoutNode = (LayoutNode) patternFinder.value;
                    MultiMap states = layoutNode.states;
                    if (states == null) {
                        long[] emptyGroup = EmptyArrays.EMPTY;
                        states = new MultiMap();
                        layoutNode.states = states;
                    }
                    Object state = states.get(itemKey);
                    if (state == null) {
                        state = new NodeState(layoutNode);
                        states.put(itemKey, state);
                    }
                    NodeState nodeState = (NodeState) state;
                    // active is reset to false on every call, for both new and reused states,
                    // before the callback sees the state.
                    nodeState.active = false;
                    function2.apply(nodeState, itemKey);
                    return Unit.INSTANCE;
                }
                case 8: {
                    // Release is skipped when no Releasable was given, but both states are still
                    // reset.
                    Releasable closable = (Releasable) this.first;
                    MutableState mutableState4 = (MutableState) this.second;
                    MutableState mutableState5 = (MutableState) this.third;
                    if (closable != null) {
                        closable.release();
                    }
                    mutableState4.setValue(null);
                    mutableState5.setValue(HomeScreen.HOME);
                    return Unit.INSTANCE;
                }
                case 9: {
                    // Runs the transformer on a Measurement and rebuilds its outline. It then
                    // compares the shape, clip and outline bounds with the values cached on the
                    // parent, and copies them over when any of them differs.
                    Transformer transformer = (Transformer) this.first;
                    LayoutParent layoutParent2 = (LayoutParent) this.second;
                    BooleanHolder booleanHolder = (BooleanHolder) this.third;
                    // sharedMeasurement is a static field, so all tasks of this kind write into
                    // the same object.
                    Measurement measurement = LayoutParent.sharedMeasurement;
                    transformer.apply(measurement);
                    boolean sameShape = ObjectUtils.equal(layoutParent2.shape, measurement.shape);
                    boolean clipChanged = layoutParent2.clip != measurement.clip;
                    ShapeOutline outline = measurement.outline = measurement.shape.createOutline(measurement.size, measurement.layoutDirection, measurement.density);
                    boolean sameBounds = ObjectUtils.equal(layoutParent2.outlineBounds, outline.getBounds());
                    // The holder records only whether the outline bounds changed, regardless of
                    // any shape or clip change.
                    booleanHolder.value = !sameBounds;
                    if (!sameShape || clipChanged || !sameBounds) {
                        layoutParent2.shape = measurement.shape;
                        layoutParent2.clip = measurement.clip;
                        ShapeOutline outline2 = measurement.outline;
                        BorderColors pixelBounds = BorderColors.ZERO;
                        BorderColors outlineBounds;
                        // A missing outline, or outline bounds that are null, fall back to
                        // BorderColors.ZERO.
                        if (outline2 == null || (outlineBounds = outline2.getBounds()) == null) {
                            outlineBounds = pixelBounds;
                        }
                        layoutParent2.outlineBounds = outlineBounds;
                        ShapeOutline outline3 = measurement.outline;
                        if (outline3 != null) {
                            BorderColors rawBounds = outline3.getBounds();
                            if (rawBounds != null) {
                                // pixelBounds stays ZERO unless the outline has bounds, which
                                // MiscUtils.roundOut converts to integers.
                                IntBounds rounded = MiscUtils.roundOut(rawBounds);
                                pixelBounds = new BorderColors(rounded.left, rounded.top, rounded.right, rounded.bottom);
                            }
                        }
                        layoutParent2.pixelBounds = pixelBounds;
                        // Layout is requested only for a parent that is already attached, and only
                        // when the clip changed or when clipping is on and the shape changed. The
                        // first run just marks the parent attached.
                        if (layoutParent2.attached && (clipChanged || layoutParent2.clip && !sameShape)) {
                            layoutParent2.host.requestLayout();
                        }
                    }
                    layoutParent2.attached = true;
                    return Unit.INSTANCE;
                }
                case 10: {
                    // Builds a Page. It may first move the paginator to pageKey, then collects
                    // markers from the current offset, fetches from the last marker's key, and
                    // appends the fetched markers to the collected ones.
                    PageKey pageKey = (PageKey) this.first;
                    Paginator paginator = (Paginator) this.second;
                    Fetcher fetcher = (Fetcher) this.third;
                    if (pageKey != null) {
                        // The paginator moves by the distance from its current offset. For
                        // example, pageKey at index 7 with offset 4 advances by 3.
                        paginator.advance(paginator.indexOf(pageKey) - paginator.offset);
                    }
                    List markers = ListUtils.collectMarkers(paginator, null, paginator.offset, null);
                    PageMarker lastMarker = (PageMarker) CollectionUtils.lastOrNull(markers);
                    // With no markers the cursor is null, so the fetch starts without a key.
                    Integer cursor = lastMarker != null ? lastMarker.key : null;
                    List fetched = fetcher.fetch(cursor);
                    // When a cursor was used, the first fetched marker is replaced by one that
                    // keeps its index but carries the cursor. The rest of the fetched list stays
                    // unchanged.
                    if (cursor != null && !fetched.isEmpty()) {
                        PageMarker headMarker = (PageMarker) CollectionUtils.first(fetched);
                        List rest = CollectionUtils.drop(1, fetched);
                        int index = headMarker.index;
                        fetched = CollectionUtils.plus(ObjectUtils.listOfOne(new PageMarker(index, null, cursor)), rest);
                    }
                    // The Page pairs the combined markers with the fetcher's state, read after the
                    // fetch.
                    return new Page(CollectionUtils.plus(markers, fetched), fetcher.state());
                }
                case 11: {
                    // Passes the current values of both states to the callback. Each state must
                    // hold a String or null, or the cast throws ClassCastException.
                    BinaryAction function22 = (BinaryAction) this.first;
                    MutableState mutableState6 = (MutableState) this.second;
                    MutableState mutableState7 = (MutableState) this.third;
                    function22.apply((String) mutableState6.getValue(), (String) mutableState7.getValue());
                    return Unit.INSTANCE;
                }
                default: {
                    // Removes the attach listener from the view and drops the assertions entry
                    // from the listeners in the view's tag.
                    View view = (View) this.first;
                    AttachListener attachListener = (AttachListener) this.second;
                    Assertions assertions = (Assertions) this.third;
                    view.removeOnAttachStateChangeListener(attachListener);
                    UtilityFunctions.getOrCreateViewTag(view).listeners.remove(assertions);
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor for every kind. Apart from kind 8's three-argument form, first, second and third
     * must be assigned before invoke is called.
     */
    public StateTask(byte b) {
        this.kind = b;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
