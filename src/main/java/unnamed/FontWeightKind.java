/*
 * A two-argument action whose kind byte selects one of twenty-nine numbered behaviours or the
 * default. Most kinds are composable content bodies: they take a Scope and an int of change flags,
 * emit text, an icon or a card when shouldRun allows, and otherwise call skip. Kinds 1 to 7 push
 * the second argument into the view wrapped by a layout node, while kind 28 and the default update
 * the layout node itself. Kinds 8 and 9 are folding steps that join values with a comma and space.
 * Each call casts both arguments to the types its kind expects, so a mismatched pair fails with
 * ClassCastException.
 */
package unnamed;

import kotlin.Unit;

import android.view.View;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class FontWeightKind implements BinaryAction {
    public final byte kind;

    public FontWeightKind(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        // Most cases return Unit. Case 7 returns null after Assertions.noWhenBranchMatched(), case 8 returns a
        // String and case 9 returns the builder.
        switch (this.kind) {
            // Draws a card with 16-unit rounded corners coloured from the scheme's cardBackground,
            // whose body is a Content of kind 2 passed through rememberTaskNode.
            case 0: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                // Shared gate for every Scope kind: bit 0 of flags goes through as is, and the
                // second argument is false only when the low two bits are exactly 2, e.g. flags 6
                // (binary 110) gives false while 3 or 0 give true; when shouldRun returns false
                // nothing is emitted and skip is called instead.
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ChainableModifier left = EmptyModifier.INSTANCE;
                    FieldShape width = Shapes.rounded(16.0F);
                    CardColors style = UiUtils.cardColors(((ColorScheme) scope.consume(LocalColors.COLORS)).cardBackground, scope);
                    Content content = new Content((byte) 2);
                    // The fence keeps the stores that built content ordered before any later store
                    // that hands it on to other code.
                    VarHandle.storeStoreFence();
                    ByteCodec.render(left, width, style, null, null, ComposeUtils.rememberTaskNode(-1756853249, content, scope), scope, 196614, 24);
                } else {
                    scope.skip();
                }
                return result;
            }
            // Kinds 1 to 6 differ only in which setter of the wrapped view receives the second
            // argument; requireView supplies that view from the node.
            case 1: {
                LayoutNode node = (LayoutNode) p1;
                Transformer handle = (Transformer) p2;
                NodeUtils.requireView(node).setUpdateBlock(handle);
                return result;
            }
            case 2: {
                LayoutNode node = (LayoutNode) p1;
                Transformer handle = (Transformer) p2;
                NodeUtils.requireView(node).setReleaseBlock(handle);
                return result;
            }
            case 3: {
                LayoutNode node = (LayoutNode) p1;
                ChainableModifier info = (ChainableModifier) p2;
                NodeUtils.requireView(node).setModifier(info);
                return result;
            }
            case 4: {
                LayoutNode node = (LayoutNode) p1;
                Density density = (Density) p2;
                NodeUtils.requireView(node).setDensity(density);
                return result;
            }
            case 5: {
                LayoutNode node = (LayoutNode) p1;
                LifecycleOwner owner = (LifecycleOwner) p2;
                NodeUtils.requireView(node).setLifecycleOwner(owner);
                return result;
            }
            case 6: {
                LayoutNode node = (LayoutNode) p1;
                Object owner = p2;
                NodeUtils.requireView(node).setSavedStateRegistryOwner(owner);
                return result;
            }
            case 7: {
                LayoutNode node = (LayoutNode) p1;
                LayoutDirection direction = (LayoutDirection) p2;
                View binding = NodeUtils.requireView(node);
                int code = 0;
                // Only ordinals 0 and 1 are mapped, to the view's direction values 0 and 1. Any
                // other ordinal reaches Assertions.noWhenBranchMatched() and yields null.
                int ordinal = direction.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                    code = 1;
                }
                // The direction is applied only after the ordinal has been mapped, so an unmapped
                // ordinal leaves the view unchanged.
                binding.setLayoutDirection(code);
                return result;
            }
            case 8: {
                String accumulated = (String) p1;
                ContextElement element = (ContextElement) p2;
                // One fold step over elements starting from an empty string: elements a then b
                // give "a", then "a, b"; only an empty accumulator skips the separator.
                return accumulated.length() == 0 ? element.toString() : new StringBuilder(accumulated).append(", ").append(element).toString();
            }
            case 9: {
                StringBuilder block = (StringBuilder) p1;
                Object weightQuery = p2;
                // A separator is added only once the builder holds two or more characters, so a
                // builder seeded with one opening character such as "[" gives "[x" after x and
                // "[x, y" after y; the same builder is returned for chaining.
                if (block.length() > 1) {
                    block.append(", ");
                }
                return block.append(weightQuery);
            }
            // Kinds 10, 11, 26 and 27 emit nothing of their own; their only effect is the skip
            // when shouldRun is false.
            case 10: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (!scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    scope.skip();
                }
                return result;
            }
            case 11: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (!scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    scope.skip();
                }
                return result;
            }
            // Kinds 12 to 14 and 23 to 25 share this shape, each showing one string resource
            // looked up through the scope with no explicit style or weight.
            case 12: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361809, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 13: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361810, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 14: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361811, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 15: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Unlike its neighbours, kind 15 shows a fixed literal rather than a looked-up
                    // resource.
                    ComposableHelpers.TextFieldContent("Go", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope, 6, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 16: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Kinds 16 and 19 show a resource string in regular weight with the text style
                    // of the colour-token local; kind 21 uses its label style instead.
                    String text = KeyCodeConverter.stringResource(2131361845, scope);
                    TextStyle style = ((FreshState) scope.read(ColorTokenResolver.LocalColorTokens)).text;
                    ComposableHelpers.TextFieldContent(text, null, 0L, 0L, FontWeight.REGULAR, null, 0L, null, 0L, 0, false, 0, 0, style, scope, 1572864, 0, 131006);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 17: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Fixed sentence shown in the hint style of the colour-token local.
                    ComposableHelpers.TextFieldContent("This clears Vestra's diagnostic trace. It does not remove your card details.", null,
                            0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((FreshState) scope.read(ColorTokenResolver.LocalColorTokens)).hint, scope, 6, 0,
                            131070);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 18: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // the arrow icon is built once and cached
                    VectorImage layout = ComposeUtils.sharedScope;
                    // The cache is a static field, so the run that finds it null builds the vector
                    // and later runs reuse the stored instance.
                    if (layout == null) {
                        VectorBuilder builder = new VectorBuilder("AutoMirrored.Filled.ArrowBack", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true,
                                96);
                        int fillDefault = VectorDefaults.DEFAULT;
                        SolidFill brush = new SolidFill(Palette.defaultColor);
                        // The adapter collects path commands into its payload list, which
                        // addPathWithDefaults turns into one path filled with the default palette
                        // colour.
                        PathTextAdapter adapter = new PathTextAdapter((byte) 27);
                        adapter.addMoveTo(20.0F, 11.0F);
                        adapter.addRelativeHorizontal(7.83F);
                        adapter.addRelativeLineTo(5.59F, -5.59F);
                        adapter.addLineTo(12.0F, 4.0F);
                        adapter.addRelativeLineTo(-8.0F, 8.0F);
                        adapter.addRelativeLineTo(8.0F, 8.0F);
                        adapter.addRelativeLineTo(1.41F, -1.41F);
                        adapter.addLineTo(7.83F, 13.0F);
                        adapter.addRelativeHorizontal(20.0F);
                        adapter.addVertical(-2.0F);
                        adapter.addClose();
                        VectorBuilder.addPathWithDefaults(builder, (ArrayList) adapter.payload, brush, 14336);
                        layout = builder.build();
                        ComposeUtils.sharedScope = layout;
                    }
                    IconViews.Icon(layout, KeyCodeConverter.stringResource(2131361807, scope), null, 0L, scope, 0, 12);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 19: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    String text = KeyCodeConverter.stringResource(2131361884, scope);
                    TextStyle style = ((FreshState) scope.read(ColorTokenResolver.LocalColorTokens)).text;
                    ComposableHelpers.TextFieldContent(text, null, 0L, 0L, FontWeight.REGULAR, null, 0L, null, 0L, 0, false, 0, 0, style, scope, 1572864, 0, 131006);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 20: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Kind 20 shows the vector read from defaultReaderFlow's value as a 24-unit
                    // square icon tinted with the scheme's primary colour.
                    VectorImage layout = (VectorImage) CardReaderScreens.defaultReaderFlow.getValue();
                    String text = KeyCodeConverter.stringResource(2131361883, scope);
                    long color = ((ColorScheme) scope.consume(LocalColors.COLORS)).primary;
                    IconViews.Icon(layout, text, SizeModifiers.size(EmptyModifier.INSTANCE, 24.0F), color, scope, 384, 0);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 21: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    String text = KeyCodeConverter.stringResource(2131361995, scope);
                    TextStyle style = ((FreshState) scope.read(ColorTokenResolver.LocalColorTokens)).label;
                    ComposableHelpers.TextFieldContent(text, null, 0L, 0L, FontWeight.REGULAR, null, 0L, null, 0L, 0, false, 0, 0, style, scope, 1572864, 0, 131006);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 22: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    // Kind 22 shows the info icon in the primary colour, with a resource string as
                    // its description.
                    IconViews.Icon(AppIcons.infoIcon(), KeyCodeConverter.stringResource(2131361882, scope), null, ((ColorScheme) scope.consume(LocalColors.COLORS)).primary, scope, 0, 4);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 23: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361974, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 24: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361819, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 25: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361982, scope), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, scope,
                            0, 0, 262142);
                } else {
                    scope.skip();
                }
                return result;
            }
            case 26: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (!scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    scope.skip();
                }
                return result;
            }
            case 27: {
                Scope scope = (Scope) p1;
                int flags = (Integer) p2;
                if (!scope.shouldRun(flags & 1, (flags & 3) != 2)) {
                    scope.skip();
                }
                return result;
            }
            // Kind 28 sets the modifier on the node itself, by casting the UiNode to LayoutNode,
            // rather than on a wrapped view as kind 3 does.
            case 28: {
                UiNode uiNode = (UiNode) p1;
                ChainableModifier info = (ChainableModifier) p2;
                ((LayoutNode) uiNode).setModifier(info);
                return result;
            }
            // Applies a measure policy: besides storing it on the node, it reads density, layout
            // direction and size settings from the same object cast to PolicyMap, so the policy
            // passed here must also be a PolicyMap.
            default: {
                UiNode uiNode = (UiNode) p1;
                MeasurePolicy policy = (MeasurePolicy) p2;
                LayoutNode node = (LayoutNode) uiNode;
                node.measurePolicy = policy;
                NodeChain nodeChain = node.nodeChain;
                LocalKey densityKey = LocalsUtils.ALIGN_KEY;
                PolicyMap densityMap = (PolicyMap) policy;
                node.setDensity((Density) Audit.readProperty(densityMap, densityKey));
                LocalKey directionKey = LocalsUtils.DIRECTION_KEY;
                PolicyMap policyMap = (PolicyMap) policy;
                LayoutDirection direction = (LayoutDirection) Audit.readProperty(policyMap, directionKey);
                // Direction work runs only on a real change: the parent's measure is invalidated,
                // or the owner view redrawn, then the node chain is rebuilt and each node in it
                // marked changed.
                if (node.layoutDirection != direction) {
                    node.layoutDirection = direction;
                    node.onLayoutDirectionChanged();
                    // A root node has no parent, so its owner view is invalidated instead; with
                    // neither, no invalidation is requested.
                    LayoutNode parent = node.getParent();
                    if (parent != null) {
                        parent.invalidateMeasure();
                    } else {
                        View owner = node.ownerView;
                        if (owner != null) {
                            owner.invalidate();
                        }
                    }
                    node.updateNodeChain();
                    for (Node current = (Node) nodeChain.head; current != null; current = current.child) {
                        current.markChanged();
                    }
                }
                // Size settings are applied whether or not the direction changed.
                node.invalidateSize((SizeConfig) Audit.readProperty(policyMap, LocalsUtils.SIZE_KEY));
                // notify every node of kind 0x8000, descending into delegates
                Node worker = (Node) nodeChain.head;
                // The head's mask is treated as covering itself and every node after it: a clear
                // 0x8000 bit skips the walk, and the loop returns at the first node whose mask has
                // lost the bit.
                if ((worker.mask & 0x8000) != 0) {
                    for (; worker != null; worker = worker.child) {
                        if ((worker.key & 0x8000) != 0) {
                            Node current = worker;
                            MutableVector vector = null;
                            // Depth-first walk over current and its delegates: an attached
                            // delegating element's node is invalidated at once, while a detached
                            // one is only flagged for resort.
                            while (current != null) {
                                if (current instanceof DelegatingElement) {
                                    Node delegateNode = current.node;
                                    if (delegateNode.isAttached) {
                                        ModifierNodeKinds.autoInvalidateUpdatedNode(delegateNode);
                                    } else {
                                        delegateNode.needResort = true;
                                    }
                                } else if ((current.key & 0x8000) != 0 && current instanceof DelegatingNode) {
                                    Node cloned = ((DelegatingNode) current).lookAlikeNode;
                                    int delegate = 0;
                                    // E.g. matching delegates x, y and z: x becomes current, y
                                    // moves x and itself onto vector, z is appended, and the walk
                                    // goes on by popping from vector; with a single match the walk
                                    // continues straight into it without touching vector.
                                    for (; cloned != null; cloned = cloned.child) {
                                        if ((cloned.key & 0x8000) != 0) {
                                            if (++delegate == 1) {
                                                current = cloned;
                                            } else {
                                                if (vector == null) {
                                                    // Allocated only once a second match appears,
                                                    // starting with room for 16 nodes.
                                                    vector = new MutableVector(0, new Node[16]);
                                                }
                                                if (current != null) {
                                                    vector.add(current);
                                                    current = null;
                                                }
                                                vector.add(cloned);
                                            }
                                        }
                                    }
                                    if (delegate == 1) {
                                        continue;
                                    }
                                }
                                // When no single delegate was taken directly, the next node comes
                                // from vector, and the walk ends when this yields null.
                                current = NodeUtils.popOrNull(vector);
                            }
                        }
                        if ((worker.mask & 0x8000) == 0) {
                            return result;
                        }
                    }
                }
                return result;
            }
        }
    }
}
