/*
 * A composer that walks a tree of groups while composable code runs. It matches each started group
 * by key against the previous pass, stores remembered and compared values in per-group slots, and
 * tells a NodeApplier where nodes are inserted, moved and removed. Each pass (composeContent,
 * recompose or disposeAll) runs between begin and finish. begin resets the cursor and opens a
 * nested snapshot whose reads are recorded into the current restart scope. finish applies that
 * snapshot, then disposes forgotten values, attaches remembered ones and runs side effects, in
 * that order. Every start must be paired with an end, which restores the cursor saved in a Frame.
 */
package unnamed;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Objects;

import kotlin.Unit;

/**
 * The composer that composable functions call. It keeps a tree of groups, each with its slots
 * (remembered values, compared arguments) and child groups; a node group also holds the node that
 * the applier placed in the node tree. Groups are matched by key at the position where they are
 * started, so a group that is not started again leaves the composition: its remembered values are
 * forgotten and its nodes removed.
 */
public class Scope {
    /**
     * Fixed keys for the groups this class starts itself: root content, node groups, provider
     * groups and default-argument groups.
     */
    public static final int ROOT_KEY = 100;
    public static final int NODE_KEY = 125;
    public static final int PROVIDER_KEY = 201;
    public static final int DEFAULTS_KEY = -127;

    /**
     * A group of the composition: key, slots, child groups, and for a node group its node.
     */
    public static final class Group {
        public final int key;
        public final Object dataKey;
        public final boolean isNode;
        public final ArrayList<Group> children = new ArrayList<>();
        public final ArrayList<Object> slots = new ArrayList<>();
        public Object node;
        /**
         * The number of top-level nodes this group adds to its parent's node list: 1 for a node
         * group, otherwise the sum over its children. It is set when the group ends and used to
         * compute node indexes.
         */
        public int nodeCount;
        /**
         * The restart scope of a restart group, kept across passes so the same scope object is
         * reused.
         */
        public RecomposeScope scope;
        /**
         * Locals provided by a provider group. They are compared on the next pass, and they are
         * restored when the group is only entered to reach invalid scopes.
         */
        public LocalMap locals;
        /**
         * Set by createNode; end then inserts the node bottom-up and clears the flag.
         */
        boolean nodeInserted;
        /**
         * True while the applier is inside this group's node, so end calls up exactly once per
         * down.
         */
        boolean nodeEntered;

        Group(int key, Object dataKey, boolean isNode) {
            this.key = key;
            this.dataKey = dataKey;
            this.isNode = isNode;
        }
    }

    /**
     * The cursor state saved by start and restored by end, so the parent's position, inserting
     * flag, locals and forced state come back after a nested group.
     */
    private static final class Frame {
        Group group;
        int childIndex;
        int slotIndex;
        int nodeIndex;
        boolean inserting;
        long keyHash;
        LocalMap locals;
        boolean providersInvalid;
        RecomposeScope scope;
        boolean forced;
    }

    public final Composition composition;
    public final NodeApplier applier;
    public final Group root = new Group(0, null, false);
    public boolean inserting;
    /**
     * A hash of the keys on the path from the root, rotated left by 3 bits per level and XORed
     * with each key.
     */
    public long compoundKeyHash;
    /**
     * State reads are recorded only while this is 0.
     */
    public int nestingDepth;
    public boolean providersInvalid;

    /**
     * The cursor: the group being filled, the next child to match, the next slot to read, and
     * where the next node goes in the current parent node.
     */
    private Group group = root;
    private int childIndex;
    private int slotIndex;
    private int nodeIndex;
    private LocalMap locals = LocalMap.EMPTY;
    private RecomposeScope currentScope;
    private boolean forced;
    private final ArrayList<Frame> frames = new ArrayList<>();
    /**
     * Lifecycle values stored this pass. They are attached in finish unless they are forgotten in
     * the same pass.
     */
    private final ArrayList<Lifecycle> remembering = new ArrayList<>();
    /**
     * Lifecycle values that left the composition; they are disposed in finish.
     */
    private final ArrayList<Lifecycle> forgetting = new ArrayList<>();
    private final ArrayList<Action> sideEffects = new ArrayList<>();
    private boolean composing;
    private SnapshotBase snapshot;
    private StateSnapshot previousSnapshot;
    /**
     * Given to the pass snapshot so that every state read during the pass reaches recordRead.
     */
    private final Transformer readObserver = state -> {
        recordRead(state);
        return null;
    };

    public Scope(Composition composition, NodeApplier applier) {
        this.composition = composition;
        this.applier = applier;
    }

    // ---- composing passes

    final void composeContent(BinaryAction content) {
        begin();
        try {
            // With no children yet, every group is new, so matching is skipped and everything is
            // inserted.
            inserting = root.children.isEmpty();
            composeRoot(content);
            // Root children after the one composeRoot started are left over from an earlier pass,
            // and they are removed.
            removeChildren(root, childIndex);
        } finally {
            finish();
        }
    }

    private void composeRoot(BinaryAction content) {
        startRestartGroup(ROOT_KEY);
        content.apply(this, 0);
        RecomposeScope scope = endRestartGroup();
        if (scope != null) {
            // Restarting this scope runs the whole content again under a root restart group at the
            // same position.
            scope.block = (composer, changed) -> {
                ((Scope) composer).composeRoot(content);
                return Unit.INSTANCE;
            };
        }
    }

    /**
     * Re-runs the invalid scopes of the composition, skipping everything else.
     */
    final void recompose() {
        begin();
        try {
            // This pass inserts nothing at the top level; only invalid scopes found while skipping
            // are run.
            inserting = false;
            skipChildren();
        } finally {
            finish();
        }
    }

    /**
     * Removes every group: all remembered values are forgotten and all nodes removed.
     */
    final void disposeAll() {
        begin();
        try {
            removeChildren(root, 0);
        } finally {
            finish();
        }
    }

    private void begin() {
        // Starting a pass while one is already running on this composer throws.
        if (composing) {
            throw new IllegalStateException("Reentrant composition is not supported");
        }
        composing = true;
        frames.clear();
        group = root;
        childIndex = 0;
        slotIndex = 0;
        nodeIndex = 0;
        compoundKeyHash = 0;
        locals = composition.parentLocals;
        // When there is a parent context, its locals and its parameter and source-info flags
        // replace the composition's own.
        if (parentContext != null) {
            // The composer above is composing its children while this pass runs.
            parentContext.startComposing();
            locals = parentContext.getCompositionLocalScope();
            collectParameterInfo = parentContext.getCollectingParameterInformation();
            collectSourceInfo = parentContext.getCollectingSourceInformation();
        }
        providersInvalid = false;
        currentScope = null;
        forced = false;
        // The pass runs in a mutable snapshot of its own; its writes are applied at the end.
        snapshot = Snapshots.current() instanceof SnapshotBase
                ? ((SnapshotBase) Snapshots.current()).nestedSnapshot(readObserver, null)
                : Snapshots.GLOBAL.nestedSnapshot(readObserver, null);
        // previousSnapshot is what finish makes current again before applying this pass's
        // snapshot.
        previousSnapshot = snapshot.makeCurrent();
        applier.onBeginChanges();
    }

    private void finish() {
        applier.onEndChanges();
        if (parentContext != null) {
            parentContext.doneComposing();
        }
        // The caller's snapshot is current again before the pass snapshot is applied, and
        // composing is cleared so no further reads are recorded.
        StateSnapshot.restore(previousSnapshot);
        previousSnapshot = null;
        composing = false;
        try {
            // If check throws, the finally block still disposes the snapshot, but the dispose,
            // attach and side-effect callbacks below do not run.
            snapshot.apply().check();
        } finally {
            snapshot.dispose();
            snapshot = null;
        }
        inserting = false;
        // Values leave in the reverse of the order they entered; then new values enter, then the
        // side effects run, all after the composition is complete.
        ArrayList<Lifecycle> leaving = new ArrayList<>(forgetting);
        ArrayList<Lifecycle> entering = new ArrayList<>(remembering);
        ArrayList<Action> effects = new ArrayList<>(sideEffects);
        // The lists are copied and cleared before any callback runs, so anything a callback
        // remembers or records lands in the next pass's lists.
        forgetting.clear();
        remembering.clear();
        sideEffects.clear();
        for (Lifecycle value : leaving) {
            value.dispose();
        }
        for (Lifecycle value : entering) {
            value.attach();
        }
        for (Action effect : effects) {
            effect.invoke();
        }
    }

    // ---- groups

    private void start(int key, Object dataKey, boolean isNode) {
        // The whole cursor is saved, including inserting, locals, providersInvalid and forced,
        // because the group's content may change all of them.
        Frame frame = new Frame();
        frame.group = group;
        frame.childIndex = childIndex;
        frame.slotIndex = slotIndex;
        frame.nodeIndex = nodeIndex;
        frame.inserting = inserting;
        frame.keyHash = compoundKeyHash;
        frame.locals = locals;
        frame.providersInvalid = providersInvalid;
        frame.scope = currentScope;
        frame.forced = forced;
        frames.add(frame);
        // For example, a parent hash of 1 and key 5 give rotateLeft(1, 3) = 8, and 8 ^ 5 = 13.
        // When dataKey is present, its hashCode replaces key.
        compoundKeyHash = Long.rotateLeft(compoundKeyHash, 3) ^ (dataKey != null ? dataKey.hashCode() : key);
        Group found = null;
        // The search runs forward from childIndex only, because children before it were already
        // matched in this pass.
        if (!inserting) {
            ArrayList<Group> children = group.children;
            int nodesBefore = 0;
            for (int i = childIndex; i < children.size(); i++) {
                Group child = children.get(i);
                // A child matches only on equal key, the same node flag and an equal dataKey; the
                // first such child wins.
                if (child.key == key && child.isNode == isNode && Objects.equals(child.dataKey, dataKey)) {
                    if (i != childIndex) {
                        // A group found further on moves up to this position, its nodes with it.
                        children.remove(i);
                        children.add(childIndex, child);
                        if (child.nodeCount > 0) {
                            // nodesBefore counts the nodes of the siblings that were passed over,
                            // so the moved group's nodes start at nodeIndex + nodesBefore. For
                            // example, with 2 and 1 nodes passed over and nodeIndex 4, its nodes
                            // move from 7 to 4.
                            applier.move(nodeIndex + nodesBefore, nodeIndex, child.nodeCount);
                        }
                    }
                    found = child;
                    break;
                }
                nodesBefore += child.nodeCount;
            }
        }
        if (found == null) {
            found = new Group(key, dataKey, isNode);
            group.children.add(childIndex, found);
            // Once a group is new, everything under it is new too; end restores the parent's
            // inserting flag.
            inserting = true;
        }
        group = found;
        childIndex = 0;
        slotIndex = 0;
    }

    /**
     * Whether the group is a node group is read from the group itself; the isNode argument is not
     * used.
     */
    public void end(boolean isNode) {
        Group ended = group;
        // Children and slots beyond the point this pass reached were not started again, and they
        // leave the composition.
        removeChildren(ended, childIndex);
        for (int i = ended.slots.size() - 1; i >= slotIndex; i--) {
            forgetSlot(ended.slots.remove(i));
        }
        if (ended.isNode) {
            // A node group counts as exactly one node in its parent, whatever it contains.
            ended.nodeCount = 1;
            if (ended.nodeEntered) {
                applier.up();
                ended.nodeEntered = false;
            }
        } else {
            ended.nodeCount = countNodes(ended);
        }
        Frame frame = frames.remove(frames.size() - 1);
        // Bottom-up insertion happens after the node's children have been composed, at the parent
        // node index saved when the group started.
        if (ended.nodeInserted) {
            applier.insertBottomUp(frame.nodeIndex, ended.node);
            ended.nodeInserted = false;
        }
        group = frame.group;
        // Adds 1 because the ended group occupies the child position it was started at.
        childIndex = frame.childIndex + 1;
        slotIndex = frame.slotIndex;
        // The parent's node index moves past this group's nodes.
        nodeIndex = frame.nodeIndex + ended.nodeCount;
        inserting = frame.inserting;
        compoundKeyHash = frame.keyHash;
        locals = frame.locals;
        providersInvalid = frame.providersInvalid;
        currentScope = frame.scope;
        forced = frame.forced;
    }

    private static int countNodes(Group group) {
        int count = 0;
        for (Group child : group.children) {
            count += child.nodeCount;
        }
        return count;
    }

    /**
     * startGroup, startReplaceGroup and startReplaceableGroup behave alike: each starts a group
     * matched by key alone.
     */
    public void startGroup(int key) {
        start(key, null, false);
    }

    public void startReplaceGroup(int key) {
        start(key, null, false);
    }

    public void startReplaceableGroup(int key) {
        start(key, null, false);
    }

    /**
     * Also matched by dataKey, so the group keeps its slots and moves its nodes when it reappears
     * later among its siblings.
     */
    public void startMovableGroup(int key, Object dataKey) {
        start(key, dataKey, false);
    }

    public void endGroup(boolean isNode) {
        end(isNode);
    }

    public void endGroup() {
        end(false);
    }

    public void endReplaceGroup() {
        end(false);
    }

    public void endReplaceGroup(boolean isNode) {
        end(isNode);
    }

    public void endReplaceableGroup() {
        end(false);
    }

    public void endMovableGroup() {
        end(false);
    }

    // ---- restart groups and skipping

    public Scope startRestartGroup(int key) {
        // A scope is created once per group and tracked by the composition; later passes reset the
        // same scope.
        start(key, null, false);
        RecomposeScope scope = group.scope;
        if (scope == null) {
            scope = new RecomposeScope(composition);
            group.scope = scope;
            composition.track(scope);
        }
        scope.group = group;
        // forced holds what the composition reports for this scope; while it is true, getSkipping
        // is false for the scope's content.
        forced = composition.validate(scope);
        scope.skipped = false;
        scope.used = false;
        // Reads are gathered fresh on each pass and handed to the composition when the group ends.
        scope.pendingReads = new IdentityHashMap<>();
        currentScope = scope;
        return this;
    }

    /**
     * Ends a restart group; the scope is returned when it can restart on its own (it read state or
     * was asked for), so the caller can give it the block that calls the function again.
     */
    public RecomposeScope endRestartGroup() {
        RecomposeScope scope = currentScope;
        end(false);
        if (scope == null) {
            return null;
        }
        composition.updateReads(scope);
        // With no reads and no request for the scope, null tells the caller that no restart block
        // is needed.
        return scope.used || !scope.reads.isEmpty() ? scope : null;
    }

    public RecomposeScope currentRecomposeScope() {
        if (currentScope != null) {
            // Asking for the scope marks it as used, so endRestartGroup returns it even when no
            // state was read.
            currentScope.used = true;
        }
        return currentScope;
    }

    public boolean getSkipping() {
        // Skipping is possible only in an existing group that is not forced and has no changed
        // locals above it.
        return !inserting && !forced && !providersInvalid;
    }

    /**
     * Whether the body of a function runs: when an argument changed, or when it can't be skipped
     * (new, invalidated, or under changed composition locals). The force bit needs no more.
     */
    public boolean shouldExecute(int forceBit, boolean parametersChanged) {
        return parametersChanged || !getSkipping();
    }

    /**
     * shouldRun, shouldRender, changed(int, boolean) and needsRecompose all make the same test as
     * shouldExecute.
     */
    public boolean shouldRun(int forceBit, boolean parametersChanged) {
        return shouldExecute(forceBit, parametersChanged);
    }

    public boolean shouldRender(int forceBit, boolean parametersChanged) {
        return shouldExecute(forceBit, parametersChanged);
    }

    public boolean changed(int forceBit, boolean parametersChanged) {
        return shouldExecute(forceBit, parametersChanged);
    }

    /**
     * Keeps the rest of the current group as it is, recomposing only the invalid scopes inside it.
     */
    public void skipToGroupEnd() {
        // The scope is marked skipped only when the current group is that scope's own restart
        // group.
        if (currentScope != null && currentScope.group == group) {
            currentScope.skipped = true;
        }
        skipChildren();
        // Moving the index to the end keeps every slot, so end forgets none of them.
        slotIndex = group.slots.size();
    }

    public void skip() {
        skipToGroupEnd();
    }

    public boolean needsRecompose(int forceBit, boolean parametersChanged) {
        return shouldExecute(forceBit, parametersChanged);
    }

    public void skipRemaining() {
        skipToGroupEnd();
    }

    private void skipChildren() {
        Group parent = group;
        // Each child is either passed over whole, by advancing the child and node indexes past it,
        // or entered because it or something below it is invalid.
        while (childIndex < parent.children.size()) {
            Group child = parent.children.get(childIndex);
            // hasInvalidations is tested first, so the tree walk in containsInvalid runs only when
            // something is invalid.
            if (composition.hasInvalidations() && containsInvalid(child)) {
                if (child.scope != null && child.scope.invalid && child.scope.block != null) {
                    // The block starts the child's restart group again at this position.
                    child.scope.block.apply(this, 1);
                } else {
                    // A child without a runnable invalid scope of its own is entered only to reach
                    // the invalid scopes beneath it.
                    enterAndSkip(child);
                }
            } else {
                nodeIndex += child.nodeCount;
                childIndex++;
            }
        }
    }

    private void enterAndSkip(Group child) {
        // Starting with the child's own key and dataKey finds it at childIndex, so its slots and
        // children are kept.
        start(child.key, child.dataKey, child.isNode);
        slotIndex = child.slots.size();
        // The caller's forced and changed-locals state applies to content that runs, not to
        // content that is only passed through.
        forced = false;
        providersInvalid = false;
        if (child.locals != null) {
            // The stored provider locals are put back, so invalid scopes below read the same
            // values as in their last pass.
            locals = child.locals;
        }
        if (child.isNode) {
            // The applier enters the existing node, so nodes below are addressed from index 0
            // inside it.
            applier.down(child.node);
            child.nodeEntered = true;
            nodeIndex = 0;
        }
        skipChildren();
        end(child.isNode);
    }

    private static boolean containsInvalid(Group group) {
        if (group.scope != null && group.scope.invalid) {
            return true;
        }
        for (Group child : group.children) {
            if (containsInvalid(child)) {
                return true;
            }
        }
        return false;
    }

    private void recordRead(Object state) {
        RecomposeScope scope = currentScope;
        // Reads are recorded only during a pass, with no nested work running (nestingDepth and
        // childrenComposing both 0), and inside a restart scope whose read map is open.
        if (composing && nestingDepth == 0 && childrenComposing == 0 && scope != null && scope.pendingReads != null) {
            scope.pendingReads.put(state, Boolean.TRUE);
            scope.used = true;
        }
    }

    // ---- removal

    private void removeChildren(Group parent, int from) {
        // Children from index from to the end are removed, last first. Their nodes are removed in
        // one applier call at the current node index, because the kept children's nodes all come
        // before it.
        int count = parent.children.size() - from;
        if (count <= 0) {
            return;
        }
        int nodes = 0;
        for (int i = parent.children.size() - 1; i >= from; i--) {
            Group child = parent.children.remove(i);
            nodes += child.nodeCount;
            forgetGroup(child);
        }
        if (nodes > 0) {
            applier.remove(nodeIndex, nodes);
        }
    }

    private void forgetGroup(Group group) {
        // Children are forgotten before the group's own slots, each in reverse order, so values
        // leave in the reverse of the order they entered.
        for (int i = group.children.size() - 1; i >= 0; i--) {
            forgetGroup(group.children.get(i));
        }
        for (int i = group.slots.size() - 1; i >= 0; i--) {
            forgetSlot(group.slots.get(i));
        }
        if (group.scope != null) {
            // Released so the composition stops tracking a scope whose group is gone.
            composition.release(group.scope);
        }
    }

    private void forgetSlot(Object slot) {
        Object value = observed(slot);
        if (value instanceof Lifecycle) {
            Lifecycle lifecycle = (Lifecycle) value;
            // A value that leaves in the pass that remembered it never entered: it is abandoned.
            if (remembering.remove(lifecycle)) {
                lifecycle.onComplete();
            } else {
                forgetting.add(lifecycle);
            }
        }
    }

    // ---- slots

    public Object nextSlot() {
        // Reading past the stored slots returns EMPTY, which is how a first pass sees no value.
        // The index advances either way, so each read is followed by at most one update of that
        // same slot.
        ArrayList<Object> slots = group.slots;
        Object value = slotIndex < slots.size() ? slots.get(slotIndex) : RememberMarker.EMPTY;
        slotIndex++;
        return value;
    }

    public void updateValue(Object value) {
        ArrayList<Object> slots = group.slots;
        // Writes the slot just read by nextSlot, so every updateValue must follow a nextSlot.
        int index = slotIndex - 1;
        Object old = RememberMarker.EMPTY;
        if (index < slots.size()) {
            old = slots.set(index, value);
            // A replaced value is forgotten unless it is the same instance being stored again.
            if (old != value) {
                forgetSlot(old);
            }
        } else {
            // Pads with EMPTY when slots were read but never written, so that slot positions keep
            // matching indexes.
            while (slots.size() < index) {
                slots.add(RememberMarker.EMPTY);
            }
            slots.add(value);
        }
        // A value stored again as the same instance does not enter a second time.
        if (old != value && observed(value) instanceof Lifecycle) {
            remembering.add((Lifecycle) observed(value));
        }
    }

    public Object rememberedValue() {
        return nextSlot();
    }

    public void updateRememberedValue(Object value) {
        updateValue(value);
    }

    public void updateSlot(Object value) {
        updateValue(value);
    }

    public boolean changed(Object value) {
        Object previous = nextSlot();
        // changed compares with equals, and changedInstance compares with ==. On a first read
        // (EMPTY), both store the value and report a change. For example, a previous 3 and value 3
        // give false; value 4 stores 4 and gives true.
        if (previous != RememberMarker.EMPTY && Objects.equals(previous, value)) {
            return false;
        }
        updateValue(value);
        return true;
    }

    public boolean changedInstance(Object value) {
        Object previous = nextSlot();
        if (previous != RememberMarker.EMPTY && previous == value) {
            return false;
        }
        updateValue(value);
        return true;
    }

    public boolean changedBoolean(boolean value) {
        // Primitives are boxed and compared with equals, so the slot holds the boxed value.
        return changed(value);
    }

    public boolean changedInt(int value) {
        return changed(value);
    }

    public boolean changedLong(long value) {
        return changed(value);
    }

    /**
     * Float.equals compares bit patterns, so NaN against NaN counts as unchanged, while 0.0
     * against -0.0 counts as changed.
     */
    public boolean changedFloat(float value) {
        return changed(value);
    }

    // ---- defaults

    public void startDefaults() {
        // Default-argument computation gets its own group under a fixed key, so its slots stay
        // separate from the function body's.
        start(DEFAULTS_KEY, null, false);
    }

    public void endDefaults() {
        end(false);
    }

    public boolean getDefaultsInvalid() {
        // Defaults count as invalid exactly when provider locals changed somewhere above this
        // point.
        return providersInvalid;
    }

    // ---- composition locals

    public void startProviders(ProvidedValue[] values) {
        // The locals in effect outside the provider group, captured before start moves the cursor.
        LocalMap outer = locals;
        start(PROVIDER_KEY, null, false);
        LocalMap provided = outer.plus(values);
        Group providerGroup = group;
        // When nothing differs, the stored map object is kept, so the next pass compares against
        // the same instance.
        if (providerGroup.locals != null && !providerGroup.locals.differsFrom(provided)) {
            provided = providerGroup.locals;
        } else if (!inserting) {
            // The content below can't be skipped: what it reads may have changed.
            providersInvalid = true;
        }
        providerGroup.locals = provided;
        locals = provided;
    }

    public void endProviders() {
        end(false);
    }

    /** The current value of key (as consume). */
    public Object read(LocalKey key) {
        return consume(key);
    }

    public Object consume(LocalKey key) {
        return locals.get(key);
    }

    public LocalMap currentLocalMap() {
        return locals;
    }

    // ---- nodes

    public void startNode() {
        // Every node group uses the same key, so sibling node groups are matched in the order they
        // appear.
        start(NODE_KEY, null, true);
    }

    public void startReusableNode() {
        start(NODE_KEY, null, true);
    }

    /**
     * Makes the node of a new node group and places it top-down; it is placed bottom-up again
     * when its group ends.
     */
    public void createNode(Action factory) {
        // insertTopDown places the new node at nodeIndex in the current parent node. The applier
        // then descends into it, so the node's children count from index 0.
        Group nodeGroup = group;
        Object node = factory.invoke();
        nodeGroup.node = node;
        nodeGroup.nodeInserted = true;
        applier.insertTopDown(nodeIndex, node);
        applier.down(node);
        nodeGroup.nodeEntered = true;
        nodeIndex = 0;
    }

    public void reuseNode() {
        useNode();
    }

    public void useNode() {
        // For an existing node group, the applier enters the stored node, and end later leaves it.
        Group nodeGroup = group;
        applier.down(nodeGroup.node);
        nodeGroup.nodeEntered = true;
        nodeIndex = 0;
    }

    public void endNode() {
        end(true);
    }

    public void endNode(boolean isNode) {
        end(isNode);
    }

    /**
     * Applies value to the node of the current node group through block(node, value).
     */
    public void apply(Object value, BinaryAction block) {
        block.apply(group.node, value);
    }

    public Object getNode() {
        return group.node;
    }

    // ---- effects

    public void recordSideEffect(Action effect) {
        // Effects run in finish, after the snapshot is applied and after remembered values are
        // attached.
        sideEffects.add(effect);
    }

    /** Starts a group matched by key and dataKey, as a movable group is. */
    public void startKeyedGroup(int key, Object dataKey) {
        start(key, dataKey, false);
    }

    /** Tooling flags: whether groups record their parameters and their source positions. */
    public boolean collectParameterInfo;
    public boolean collectSourceInfo;

    /** The group whose slots are being written: the current group. */
    public Group getWriter() {
        return group;
    }

    /** The context this composer's composition was started in; null for a root composition. */
    public CompositionContext parentContext;
    /** How many compositions started inside this composer are composing now. */
    public int childrenComposing;

    /** Where changes are recorded, the group reader, node count overrides and provider updates. */
    public final SnapshotHolder snapshotHolder = new SnapshotHolder();
    public ScopeNode scopeNode;
    public int[] counts;
    public ScopeStack scopeStack;

    /** A remembered value kept in a RememberedSlot is told of entering and leaving as itself. */
    private static Object observed(Object slot) {
        return slot instanceof RememberedSlot ? ((RememberedSlot) slot).value : slot;
    }
}
