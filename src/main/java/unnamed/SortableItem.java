/*
 * Wraps a layout node and its traversal state for tree walks that find the nearest kind-8
 * descendants, ancestors and enabled MeasurerNodes. Items form chains. Ordinary items find their
 * parent by climbing layout ancestors, while synthetic items from createChildChain point at their
 * creator through parentChain and report no children. collectAll, collectSubtree and collectInto
 * append into a caller's list and recurse over each newly appended range, with merging and
 * clearing deciding what is expanded, absorbed or returned. The bounds methods resolve the nearest
 * enabled measurer's coordinator and fall back to the node's own coordinator or BorderColors.ZERO.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

public final class SortableItem {
    /**
     * Set only by createChildChain. A non-null value marks a synthetic item, which reports no
     * children and defers coordinate lookups to this parent.
     */
    public SortableItem parentChain;
    public final ModifierNode layoutScope;
    public final boolean includeDelegates;
    public final tn0 node;
    public final TraversalState traversalState;
    public final int depth;

    public SortableItem(ModifierNode layoutScope, boolean includeDelegates, tn0 node, TraversalState traversalState) {
        this.layoutScope = layoutScope;
        this.includeDelegates = includeDelegates;
        this.node = node;
        this.traversalState = traversalState;
        // Copied from the node once here, and used by createChildChain as the base for the
        // synthetic node's depth.
        this.depth = node.e;
    }

    // Bit 1 of the flags derives the first argument from includeDelegates, bit 2 turns the second off.
    public static List collectDefault(int flags, SortableItem item) {
        // For example, flags 0 gives collectDelegates(false, true), flags 1 gives
        // (!includeDelegates, true), and flags 3 gives (!includeDelegates, false).
        return item.collectDelegates((flags & 1) != 0 ? !item.includeDelegates : false, (flags & 2) == 0);
    }

    public final BorderColors measureAncestor(NodeCoordinates coordinates) {
        // Without a parent chain the result is BorderColors.ZERO, which also ends the upward
        // recursion below.
        SortableItem parent = this.findParentChain();
        if (parent == null) {
            return BorderColors.ZERO;
        }
        ModifierNode head = (ModifierNode) parent.node.I.g;
        // Bit 8 of the head's aggregateKindSet gates the whole walk. When it is clear, current
        // becomes null and no node is visited.
        int aggregate = head.aggregateKindSet & 8;
        NodeCoordinates found = null;
        ModifierNode current;
        // Walks the parent's node chain, including delegates, for the first enabled measurer node.
        search: {
            if (aggregate != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 8) != 0) {
                        current = head;
                        px0 stack = null;
                        // Depth-first walk from each kind-8 head. An enabled MeasurerNode ends the
                        // search with current holding it, and a disabled one is passed over.
                        while (current != null) {
                            if (current instanceof MeasurerNode) {
                                if (((MeasurerNode) current).isEnabled()) {
                                    break search;
                                }
                            } else if ((current.kindSet & 8) != 0 && current instanceof hy) {
                                // A kind-8 delegating node is expanded. With exactly one kind-8
                                // delegate, current moves to it and the loop continues. With two
                                // or more, current and every later delegate are pushed onto a px0
                                // stack created with room for 16.
                                ModifierNode delegate = ((hy) current).s;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new px0(0, new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.b(current);
                                                current = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // The next node comes from the stack, and the inner loop ends once pop
                            // yields null.
                            current = CertParser.pop(stack);
                        }
                    }
                    // Once a head's aggregate bit 8 is clear, the outer walk stops and later heads
                    // are not visited.
                    if ((head.aggregateKindSet & 8) == 0) {
                        break;
                    }
                }
            }
            // Reached only when no enabled measurer was found.
            current = null;
        }
        MeasurerNode measurer = (MeasurerNode) current;
        if (measurer != null) {
            found = CertParser.coordinatorOf(measurer, 8);
        }
        // With no measurer or no coordinator for it, the parent's own measureAncestor is asked, so
        // the lookup climbs chain by chain until one answers or ZERO comes back.
        if (found == null) {
            return parent.measureAncestor(coordinates);
        }
        return found.localBoundsOf(coordinates, true);
    }

    public final SortableItem createChildChain(SemanticsRole role, Transformer configure) {
        // The fresh state starts with merging and clearing false, and configure may change them
        // before the child is built.
        TraversalState chainTraversalState = new TraversalState();
        chainTraversalState.merging = false;
        chainTraversalState.clearing = false;
        configure.apply(chainTraversalState);
        // The child never traverses, since includeDelegates is false. Its node depth is offset
        // from this one: depth 5 gives 1000000005 with a role and 2000000005 without.
        SortableItem child = new SortableItem(new CallbackNode(configure), false, new tn0(this.depth + (role != null ? 1000000000 : 2000000000), true), chainTraversalState);
        // Linking parentChain makes the child synthetic, so collectAll returns empty for it and
        // its coordinate lookups go through this item.
        child.parentChain = this;
        return child;
    }

    public final void collectChildren(tn0 layoutNode, ArrayList list) {
        // Reads the child container's backing array d and its count f directly, and visits only
        // the first f slots.
        px0 children = layoutNode.x();
        Object[] items = children.d;
        int size = children.f;

        for (int index = 0; index < size; ++index) {
            tn0 child = (tn0) items[index];
            // Children that fail H() or have T set are skipped with their subtrees. A kind-8 child
            // becomes an item and stops descent, while any other child is searched through, so
            // only the nearest kind-8 descendants are added.
            if (child.H() && !child.T) {
                if (child.I.g(8)) {
                    list.add(CoreUtils.findLayoutAncestor(child, this.includeDelegates));
                } else {
                    this.collectChildren(child, list);
                }
            }
        }
    }

    public final NodeCoordinates getNearestMeasurerCoords() {
        // Synthetic items always defer to parentChain's coordinates, because findParentChain
        // returns that field when it is set.
        if (this.hasParentChain()) {
            SortableItem parent = this.findParentChain();
            if (parent != null) {
                return parent.getNearestMeasurerCoords();
            }
            return null;
        }
        MeasurerNode modifier = this.findNearestModifier();
        if (modifier != null) {
            return CertParser.coordinatorOf(modifier, 8);
        }
        // Without an enabled measurer, the coordinator held in the node's I.d is used.
        return (IntrinsicsLayoutNode) this.node.I.d;
    }

    public final void collectSubtree(ArrayList list, ArrayList traversing) {
        // Only the range this call appended, start to end, is scanned. Recursive calls append
        // after end and scan their own range.
        int start = list.size();
        this.collectAll(list, false);
        int end = list.size();

        for (int index = start; index < end; ++index) {
            SortableItem item = (SortableItem) list.get(index);
            // Traversing items are reported but not expanded. Clearing items stay in list, but
            // their children are not collected.
            if (item.isTraversing()) {
                traversing.add(item);
            } else if (!item.traversalState.clearing) {
                item.collectSubtree(list, traversing);
            }
        }
    }

    public final MeasurerNode findNearestModifier() {
        boolean merging = this.traversalState.merging;
        tn0 layoutNode = this.node;
        // Without merging, the walk matches measureAncestor's and returns the first enabled
        // MeasurerNode, or null when there is none.
        if (!merging) {
            ModifierNode head = (ModifierNode) layoutNode.I.g;
            if ((head.aggregateKindSet & 8) != 0) {
                for (; head != null; head = head.child) {
                    if ((head.kindSet & 8) != 0) {
                        ModifierNode current = head;
                        px0 stack = null;
                        while (current != null) {
                            if (current instanceof MeasurerNode) {
                                if (((MeasurerNode) current).isEnabled()) {
                                    return (MeasurerNode) current;
                                }
                            } else if ((current.kindSet & 8) != 0 && current instanceof hy) {
                                ModifierNode delegate = ((hy) current).s;
                                int count = 0;
                                for (; delegate != null; delegate = delegate.child) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new px0(0, new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.b(current);
                                                current = null;
                                            }
                                            stack.b(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            current = CertParser.pop(stack);
                        }
                    }
                    if ((head.aggregateKindSet & 8) == 0) {
                        break;
                    }
                }
            }
            return null;
        }

        ModifierNode head = (ModifierNode) layoutNode.I.g;
        // A chain with no kind-8 node at all returns null at once.
        if ((head.aggregateKindSet & 8) == 0) {
            return null;
        }

        // While merging, a preferred node wins; otherwise the first enabled one is returned.
        MeasurerNode fallback = null;
        for (; head != null; head = head.child) {
            if ((head.kindSet & 8) != 0) {
                ModifierNode current = head;
                px0 stack = null;
                while (current != null) {
                    boolean delegating;
                    if (current instanceof MeasurerNode) {
                        MeasurerNode measurer = (MeasurerNode) current;
                        if (measurer.isEnabled()) {
                            if (measurer.isPreferred()) {
                                return measurer;
                            }
                            if (fallback == null) {
                                fallback = measurer;
                            }
                        }
                        // A MeasurerNode is never expanded as a delegator, even when disabled;
                        // only non-measurer hy nodes are.
                        delegating = false;
                    } else {
                        delegating = true;
                    }
                    if (delegating && (current.kindSet & 8) != 0 && current instanceof hy) {
                        ModifierNode delegate = ((hy) current).s;
                        int count = 0;
                        for (; delegate != null; delegate = delegate.child) {
                            if ((delegate.kindSet & 8) != 0) {
                                if (++count == 1) {
                                    current = delegate;
                                } else {
                                    if (stack == null) {
                                        stack = new px0(0, new ModifierNode[16]);
                                    }
                                    if (current != null) {
                                        stack.b(current);
                                        current = null;
                                    }
                                    stack.b(delegate);
                                }
                            }
                        }
                        if (count == 1) {
                            continue;
                        }
                    }
                    current = CertParser.pop(stack);
                }
            }
            if ((head.aggregateKindSet & 8) == 0) {
                break;
            }
        }

        // Reached when no enabled measurer is preferred: returns the first enabled one, or null.
        return fallback;
    }

    public final BorderColors getCoordinatesOrZero() {
        NodeCoordinates coordinates = this.getNearestMeasurerCoords();
        if (coordinates != null) {
            // Coordinates whose tail node is not attached count as missing and give ZERO.
            if (!coordinates.tailNode().attached) {
                coordinates = null;
            }

            if (coordinates != null) {
                // Bounds are taken relative to the root found from these coordinates, whereas
                // getPositionOrZero uses clipBoundingBox instead.
                return CoreUtils.findRootNode(coordinates).localBoundingBox(coordinates, true);
            }
        }

        return BorderColors.ZERO;
    }

    public final BorderColors getPositionOrZero() {
        NodeCoordinates coordinates = this.getNearestMeasurerCoords();
        if (coordinates != null) {
            if (!coordinates.tailNode().attached) {
                coordinates = null;
            }

            if (coordinates != null) {
                return CoreUtils.clipBoundingBox(coordinates, true);
            }
        }

        return BorderColors.ZERO;
    }

    public final List collectDelegates(boolean includeCleared, boolean addSynthetic) {
        // A clearing item yields an empty list unless includeCleared is set.
        if (!includeCleared && this.traversalState.clearing) {
            return EmptyItems.INSTANCE;
        }
        ArrayList list = new ArrayList<>();
        // A traversing item returns only the traversing descendants that collectSubtree finds. The
        // full list is discarded and addSynthetic is ignored.
        if (this.isTraversing()) {
            ArrayList traversing = new ArrayList<>();
            this.collectSubtree(list, traversing);
            return traversing;
        }
        return this.collectAll(list, addSynthetic);
    }

    public final TraversalState getTraversalState() {
        // A traversing item gets a merged copy built by collectInto, leaving its own state
        // unchanged. Otherwise the item's own state object is returned, not a copy.
        boolean traversing = this.isTraversing();
        TraversalState state = this.traversalState;
        if (traversing) {
            TraversalState copy = state.copy();
            this.collectInto(new ArrayList<>(), copy);
            return copy;
        }
        return state;
    }

    public final SortableItem findParentChain() {
        SortableItem parent = this.parentChain;
        if (parent != null) {
            return parent;
        }
        tn0 layoutNode = this.node;
        boolean includeDelegates = this.includeDelegates;
        tn0 ancestor;
        // Prefer the nearest ancestor whose state merges its descendants.
        search: {
            // Merging ancestors are sought only when includeDelegates is set.
            if (includeDelegates) {
                for (ancestor = layoutNode.t(); ancestor != null; ancestor = ancestor.t()) {
                    TraversalState state = ancestor.v();
                    if (state != null && state.merging) {
                        break search;
                    }
                }
            }
            ancestor = null;
        }

        // Fallback to the nearest ancestor for which I.g(8) holds. If there is none, the item has
        // no parent and null is returned.
        if (ancestor == null) {
            for (tn0 candidate = layoutNode.t(); candidate != null; candidate = candidate.t()) {
                if (candidate.I.g(8)) {
                    ancestor = candidate;
                    break;
                }
            }
        }

        if (ancestor == null) {
            return null;
        }
        // findLayoutAncestor turns the chosen ancestor into an item, given this item's
        // includeDelegates.
        return CoreUtils.findLayoutAncestor(ancestor, includeDelegates);
    }

    public final BorderColors getNodeBounds() {
        MeasurerNode modifier = this.findNearestModifier();
        if (modifier == null) {
            // Without an enabled measurer, the bounds come from the coordinator in the node's I.d.
            return ((IntrinsicsLayoutNode) this.node.I.d).boundsRect();
        }
        ModifierNode modifierNode = ((ModifierNode) modifier).node;
        ThemeKey key = CoreNodeKeys.mergeKey;
        Object value = this.traversalState.entries.g(key);
        // The second argument tells p90.t whether the state holds a non-null value for mergeKey.
        return p90.t(modifierNode, value != null, true);
    }

    public final boolean hasParentChain() {
        return this.parentChain != null;
    }

    public final boolean isTraversing() {
        // Traversal needs both flags; a merging state on an item built without includeDelegates
        // does not traverse.
        return this.includeDelegates && this.traversalState.merging;
    }

    public final void collectInto(ArrayList list, TraversalState state) {
        // A clearing item contributes nothing: neither its children nor their states.
        if (!this.traversalState.clearing) {
            int start = list.size();
            this.collectAll(list, false);
            int end = list.size();

            for (int index = start; index < end; ++index) {
                SortableItem item = (SortableItem) list.get(index);
                // Non-traversing descendants have their state absorbed into the shared state and
                // are then expanded in turn. Traversing ones stay in list but are neither absorbed
                // nor expanded.
                if (!item.isTraversing()) {
                    state.absorb(item.traversalState);
                    item.collectInto(list, state);
                }
            }
        }
    }

    public final List collectAll(ArrayList list, boolean addSynthetic) {
        if (this.hasParentChain()) {
            // Synthetic items have no children. The passed list is left untouched, and a shared
            // empty list is returned instead.
            return EmptyItems.INSTANCE;
        }
        this.collectChildren(this.node, list);
        if (addSynthetic) {
            TraversalState state = this.traversalState;
            ix0 entries = state.entries;
            Object roleValue = entries.g(ThemeKeys.roleKey);
            SemanticsRole role = (SemanticsRole) roleValue;
            // A role chain is appended after the children only when the state has a role, merges,
            // and at least one child was found.
            if (role != null && state.merging && !list.isEmpty()) {
                RoleMapper mapper = new RoleMapper((byte) 13);
                mapper.role = role;
                // The fence orders the store to mapper.role before the mapper is published inside
                // the new item.
                VarHandle.storeStoreFence();
                list.add(this.createChildChain(role, mapper));
            }

            ThemeKey labelsKey = ThemeKeys.labelsKey;
            // A label chain needs the labels key, a non-empty list and merging. When both
            // synthetic items are added, the order is label chain, children, role chain.
            if (entries.c(labelsKey) && !list.isEmpty() && state.merging) {
                List labels = (List) entries.g(labelsKey);
                String label;
                if (labels != null) {
                    // The label is the element np.Z picks from labels, and a null result adds
                    // nothing.
                    label = (String) np.Z(labels);
                } else {
                    label = null;
                }

                if (label != null) {
                    TextSetter setter = new TextSetter((byte) 3);
                    setter.text = label;
                    VarHandle.storeStoreFence();
                    // Inserting at index 0 puts the label chain ahead of every collected child.
                    list.add(0, this.createChildChain(null, setter));
                }
            }
        }

        // The list instance passed in is returned, now extended.
        return list;
    }
}
