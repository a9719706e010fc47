/*
 * Computes bitsets of node kinds and dispatches per-kind callbacks over modifier nodes.
 * calculateNodeKind derives a node's bits from the interfaces it implements and caches them per
 * class in kindCache, unless the node already carries a nonzero kindSet.
 * calculateAggregateNodeKind also ORs in the bits of every delegate. dispatchForKindSet walks a
 * node and its delegate chain and splits the requested bits between a delegating node and its
 * delegates. dispatchNodeCallbacks then does the work for each bit according to phase: phase 0
 * touches only active nodes, phase 1 increments a draw count, and phase 2 decrements it,
 * invalidates layers and disposes bridges.
 */
package unnamed;

public abstract class ModifierNodeKinds {

    /**
     * Shared by all calls to calculateNodeKind and keyed by node class, so every instance of one
     * class gets the same cached bits.
     */
    public static final KindCache kindCache;

    static {
        KindCache defaults = KindRegistry.defaults;
        kindCache = new KindCache();
    }

    /**
     * Recursively visit the given [kindSet] on [node] and its children.
     */
    public static final void dispatchForKindSet(ModifierNode node, int kindSet, int phase) {
        // Only delegating nodes split the bits. Any other node receives the requested bits masked
        // by its own kindSet.
        if (node instanceof DelegatingNode) {
            DelegatingNode delegatingSelf = (DelegatingNode) node;
            int selfKindSet = delegatingSelf.selfKindSet;
            // A delegating node handles the bits of its own selfKindSet itself. Only the
            // remaining bits go down to its delegates. Example: kindSet 0x180 with selfKindSet
            // 0x80 gives the node 0x80 and the delegates 0x100.
            dispatchNodeCallbacks(node, selfKindSet & kindSet, phase);
            int nextKindSet = ~selfKindSet & kindSet;
            // Delegates form a list linked through child. Each one is recursed into, so a nested
            // delegating node splits its share again.
            for (ModifierNode delegate = delegatingSelf.delegate; delegate != null; delegate = delegate.child) {
                dispatchForKindSet(delegate, nextKindSet, phase);
            }
            return;
        }
        // Only kinds that are both requested and implemented are dispatched. For example, kindSet
        // -1 with node.kindSet 0x102 dispatches 0x102.
        dispatchNodeCallbacks(node, kindSet & node.kindSet, phase);
    }

    /**
     * Dispatch callbacks for a [node] based on [selfKindSet] (which is expected
     * to be an aggregate of all kinds that are in the interfaces of the node),
     * and the [phase] of execution.
     */
    public static final void dispatchNodeCallbacks(ModifierNode node, int selfKindSet, int phase) {
        // In phase 0 an inactive node gets no callbacks at all, while phases 1 and 2 reach
        // inactive nodes too.
        if (phase == 0 && !node.isActive()) {
            return;
        }
        // For bit 2, a measurable node has its focus state cleared. In phase 2, the coordinator
        // found for kind 2 also has its layer invalidated.
        if ((selfKindSet & 2) != 0) {
            if (node instanceof IntrinsicMeasurable) {
                CryptoLayoutUtils.clearFocusState((IntrinsicMeasurable) node);
                if (phase == 2) {
                    NodeUtils.findCoordinator(node, 2).invalidateLayer();
                }
            }
        }
        // Bits 0x80 and 0x400000, the two that hasInvalidationKind tests, request a remeasure or
        // clear layout pending on the layout node, but only outside phase 2.
        if ((selfKindSet & 0x80) != 0 && phase != 2) {
            NodeUtils.getLayoutNode(node).requestRemeasure();
        }
        if ((selfKindSet & 0x400000) != 0 && phase != 2) {
            NodeUtils.getLayoutNode(node).setLayoutPending(false);
        }
        // Bit 0x100 keeps a count of draw nodes on the layout node. Phase 1 adds one, phase 2
        // removes one, and phase 0 leaves the count unchanged.
        if ((selfKindSet & 0x100) != 0 && node instanceof DrawNode) {
            if (phase == 1) {
                LayoutNode layoutNode = NodeUtils.getLayoutNode(node);
                layoutNode.setCount(layoutNode.count + 1);
            } else if (phase == 2) {
                LayoutNode layoutNode = NodeUtils.getLayoutNode(node);
                layoutNode.setCount(layoutNode.count - 1);
            }
            // Outside phase 2, a live layout node with a nonzero count gets its outer layer
            // updated with null. It is pushed onto the host stack only when the count is positive,
            // and needsRemoval stops a second push. For example, a count of -1 updates the layer
            // but pushes nothing.
            if (phase != 2) {
                LayoutNode layoutNode = NodeUtils.getLayoutNode(node);
                if (layoutNode.count != 0 && !layoutNode.isDetached() && !layoutNode.isDeleted() && !layoutNode.needsRemoval) {
                    LayoutNode.Coordinator coordinator = layoutNode.outer;
                    CoroutineScope2 coroutineScope = coordinator.layerState.scope;
                    // getClass fails with a NullPointerException if the layer scope is null,
                    // before host is read.
                    coroutineScope.getClass();
                    if (layoutNode.count > 0) {
                        ((NodeStack) coroutineScope.host).push(layoutNode);
                        layoutNode.needsRemoval = true;
                    }
                    coordinator.updateLayer(null);
                }
            }
        }
        if ((selfKindSet & 4) != 0 && node instanceof InputListener) {
            Audit.track((InputListener) node);
        }
        // Bit 8 flags the layout node as needing an update.
        if ((selfKindSet & 8) != 0 && node instanceof UpdateTrackingNode) {
            NodeUtils.getLayoutNode(node).needsUpdate = true;
        }
        // Bit 0x40 marks the pending part of the modifier state dirty and, when a child exists,
        // flags that child for relayout.
        if ((selfKindSet & 0x40) != 0 && node instanceof RelayoutNode) {
            ModifierState state = NodeUtils.getLayoutNode((RelayoutNode) node).modifierState;
            state.pending.dirty = true;
            ChildNode child = state.child;
            if (child != null) {
                child.needsRelayout = true;
            }
        }
        // For bit 0x800, canFocus is cleared and the child visitor runs with FocusState.INSTANCE.
        // The search for focus targets below runs only if that visit leaves canFocus non-null.
        if ((selfKindSet & 0x800) != 0 && node instanceof ChildVisitor) {
            ChildVisitor self = (ChildVisitor) node;
            FocusState.canFocus = null;
            self.visitChildren(FocusState.INSTANCE);
            Object o = FocusState.canFocus;
            if (o != null) {
                ModifierNode start = (ModifierNode) self;
                // The search starts from the node's head node, which must be attached.
                if (!start.node.attached) {
                    Assertions2.fail("visitChildren called on an unattached node");
                }
                // Depth-first search using an explicit stack that starts with room for 16 nodes.
                NodeStack stack = new NodeStack(0, new ModifierNode[16]);
                ModifierNode head = start.node;
                ModifierNode child = head.child;
                if (child == null) {
                    NodeUtils.pushChildren(stack, head);
                } else {
                    stack.push(child);
                }
                while (stack.size != 0) {
                    ModifierNode current = (ModifierNode) stack.removeAt(stack.size - 1);
                    // When the aggregate kinds of current lack 0x400, the search moves on to the
                    // children added by pushChildren. Otherwise the child chain is walked to the
                    // first node that has 0x400 itself, and that branch ends after it is handled.
                    if ((current.aggregateKindSet & 0x400) == 0) {
                        NodeUtils.pushChildren(stack, current);
                    } else {
                        while (current != null) {
                            if ((current.kindSet & 0x400) != 0) {
                                NodeStack nodeStack = null;
                                ModifierNode target = current;
                                // Resolves the matched node through its delegates. A
                                // FocusTargetNode schedules invalidation only when its owner's
                                // invalidator listener accepts it.
                                while (target != null) {
                                    if (target instanceof FocusTargetNode) {
                                        FocusTargetNode focusTargetNode = (FocusTargetNode) target;
                                        NodeInvalidator invalidator = ((FocusOwnerHolder) NodeUtils.getOwner(focusTargetNode).getFocusOwner()).invalidator;
                                        if (invalidator.invalidateListener.accepts(focusTargetNode)) {
                                            invalidator.scheduleInvalidate();
                                        }
                                    } else if ((target.kindSet & 0x400) != 0 && (target instanceof DelegatingNode)) {
                                        ModifierNode inner = ((DelegatingNode) target).delegate;
                                        int count = 0;
                                        while (inner != null) {
                                            if ((inner.kindSet & 0x400) != 0) {
                                                count++;
                                                if (count == 1) {
                                                    target = inner;
                                                } else {
                                                    // Once a second matching delegate appears, the
                                                    // delegate already held in target is pushed before
                                                    // the new one, and target becomes null so it is not
                                                    // visited twice. For example, with matching
                                                    // delegates A and B, A first becomes target, and
                                                    // then on reaching B both A and B are pushed.
                                                    if (nodeStack == null) {
                                                        nodeStack = new NodeStack(0, new ModifierNode[16]);
                                                    }
                                                    if (target != null) {
                                                        nodeStack.push(target);
                                                        target = null;
                                                    }
                                                    nodeStack.push(inner);
                                                }
                                            }
                                            inner = inner.child;
                                        }
                                        // A single matching delegate is visited directly.
                                        if (count == 1) {
                                            continue;
                                        }
                                    }
                                    // Runs after a focus target, a non-matching node or a fan-out
                                    // into several delegates. The next pending delegate comes from
                                    // nodeStack, and the loop ends when this yields null.
                                    target = NodeUtils.popNode(nodeStack);
                                }
                                break;
                            }
                            current = current.child;
                        }
                    }
                }
            }
        }
        // For bit 0x1000, a focus observer schedules invalidation only if its owner's invalidator
        // listeners accept it.
        if ((selfKindSet & 0x1000) != 0 && (node instanceof FocusObserver)) {
            FocusObserver focusObserver = (FocusObserver) node;
            NodeInvalidator invalidator2 = ((FocusOwnerHolder) NodeUtils.getOwner(focusObserver).getFocusOwner()).invalidator;
            if (invalidator2.listeners.accepts(focusObserver)) {
                invalidator2.scheduleInvalidate();
            }
        }
        // Bit 0x200000 disposes the bridge, and only in phase 2.
        if ((selfKindSet & 0x200000) != 0 && (node instanceof ComposeBridge) && phase == 2) {
            ((ComposeBridge) node).onDispose();
        }
    }

    /**
     * Dispatches all kinds, passed as -1, in phase 0, so only an active node gets callbacks. The
     * node must be attached.
     */
    public static final void autoInvalidateUpdatedNode(ModifierNode node) {
        if (!node.attached) {
            Assertions2.fail("autoInvalidateUpdatedNode called on unattached node");
        }
        dispatchForKindSet(node, -1, 0);
    }

    /**
     * Returns a [Int] bitset of which [NodeType]s the given [node] implements.
     */
    public static final int calculateNodeKindFromType(NodeType node) {
        // Every type gets bit 1, and measurables add bit 2. The remaining checks OR in their bits
        // independently. For example, a PointerModifier that is also a KeyInputModifier gives
        // 1|4|0x100 = 0x105.
        int kindSet;
        if (node instanceof IntrinsicMeasurable) {
            kindSet = 1 | 2;
        } else {
            kindSet = 1;
        }
        if (node instanceof PointerModifier) {
            kindSet |= 4;
        }
        if (node instanceof ToggleState) {
            kindSet |= 8;
        }
        if (node instanceof FocusPropertiesModifier) {
            kindSet |= 0x10;
        }
        if (node instanceof KeyInputModifier) {
            kindSet |= 0x100;
        }
        if (node instanceof Resolver2) {
            kindSet |= 0x80000;
        }
        return kindSet;
    }

    /**
     * Returns a [Int] bitset of which [NodeType]s the given [node] implements.
     */
    public static final int calculateNodeKind(ModifierNode node) {
        int i;
        // A nonzero kindSet already stored on the node is returned as is, without using the cache
        // or the interface checks.
        int kindSet1 = node.kindSet;
        if (kindSet1 != 0) {
            return kindSet1;
        }
        Class<? extends ModifierNode> cls = node.getClass();
        KindCache localCache = ModifierNodeKinds.kindCache;
        // A non-negative index means this class was computed and stored earlier.
        int index = localCache.lookup(cls);
        if (index >= 0) {
            return localCache.values[index];
        }
        if (node instanceof IntrinsicMeasurable) {
            i = 1 | 2;
        } else {
            i = 1;
        }
        if (node instanceof InputListener) {
            i |= 4;
        }
        if (node instanceof UpdateTrackingNode) {
            i |= 8;
        }
        if (node instanceof LifecycleListener2) {
            i |= 0x10;
        }
        if (node instanceof ModifierObserver) {
            i |= 0x20;
        }
        if (node instanceof RelayoutNode) {
            i |= 0x40;
        }
        // ExtendedListener sets 0x400000 and 0x80 together and skips the ScrollNode check. A
        // ScrollNode that is not an ExtendedListener gets only 0x80.
        if (node instanceof ExtendedListener) {
            i |= 0x400080;
        } else if (node instanceof ScrollNode) {
            i |= 0x80;
        }
        if (node instanceof DrawNode) {
            i |= 0x100;
        }
        // A FocusTargetNode contributes both 0x400 here and 0x100000 further down.
        if (node instanceof FocusTargetNode) {
            i |= 0x400;
        }
        if (node instanceof ChildVisitor) {
            i |= 0x800;
        }
        if (node instanceof FocusObserver) {
            i |= 0x1000;
        }
        if (node instanceof SemanticsNode) {
            i |= 0x2000;
        }
        if (node instanceof ParentDataNode) {
            i |= 0x4000;
        }
        if (node instanceof RemoteNode) {
            i |= 0x8000;
        }
        if (node instanceof TraversableNode) {
            i |= 0x40000;
        }
        if (node instanceof Resolver2) {
            i |= 0x80000;
        }
        if (node instanceof FocusTargetNode) {
            i |= 0x100000;
        }
        if (node instanceof ComposeBridge) {
            i |= 0x200000;
        }
        // Stores the bits under the class, so later nodes of the same class skip the instanceof
        // checks.
        localCache.store(i, cls);
        return i;
    }

    /**
     * Returns an [Int] bitset of which [NodeType]s the given [node] implements,
     * including all delegates.
     */
    public static final int calculateAggregateNodeKind(ModifierNode node) {
        if (node instanceof DelegatingNode) {
            DelegatingNode delegatingSelf = (DelegatingNode) node;
            // Starts from selfKindSet and ORs in each delegate recursively, so nested delegates
            // contribute too.
            int kindSet = delegatingSelf.selfKindSet;
            for (ModifierNode delegate = delegatingSelf.delegate; delegate != null; delegate = delegate.child) {
                kindSet |= calculateAggregateNodeKind(delegate);
            }
            return kindSet;
        }
        return calculateNodeKind(node);
    }

    /**
     * True when either 0x80 or 0x400000 is set. For example, 0x400080 gives true and 0x100 gives
     * false. The non-short-circuit | evaluates both tests.
     */
    public static final boolean hasInvalidationKind(int kind) {
        return ((kind & 0x80) != 0) | ((kind & 0x400000) != 0);
    }
}
