/*
 * Tests how LayoutNode measures, places and manages children under Robolectric. Nodes get a
 * MeasurePolicy or UNDEFINED_INTRINSICS, are measured with Constraints and then placed, and the
 * tests read width, height, x, y and placed directly. Other cases cover modifier elements in front
 * of the policy (fraction size, padding, delegation), the arrangement helpers that compute
 * offsets, and the intrinsic queries mapLow and mapMid.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LayoutTreeTest {
    /** A leaf of a fixed size, measured through the node's own policy. */
    private static LayoutNode leaf(int width, int height) {
        // The policy ignores measurables and constraints and always reports the given size. Any
        // other size seen in the tests comes from a parent or a modifier.
        LayoutNode node = new LayoutNode();
        node.measurePolicy = new MeasurePolicy() {
            public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
                return scope.layout(width, height, Alignments.EMPTY, new EmptyLayoutBlock((byte) 21));
            }
        };
        return node;
    }

    @Test
    public void rootPolicyStacksChildrenAndPlacesThem() {
        LayoutNode root = new LayoutNode();
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        LayoutNode wide = leaf(40, 10);
        LayoutNode tall = leaf(20, 30);
        root.insertAt(0, wide);
        root.insertAt(1, tall);

        // The root takes the largest child in each direction: width 40 from wide and height 30
        // from tall.
        root.measure(Constraints.create(0, 100, 0, 80));
        assertEquals(40, root.width);
        assertEquals(30, root.height);

        root.layoutDirection = LayoutDirection.Rtl;
        // In Rtl the children land at 40 - 40 = 0 for wide and 40 - 20 = 20 for tall, and the root
        // sits where placeAt put it.
        root.measure(Constraints.create(0, 100, 0, 80));
        root.placeAt(5, 6);
        assertTrue(wide.placed && tall.placed);
        assertEquals(0, wide.x);
        assertEquals(20, tall.x);
        assertEquals(5, root.x);
    }

    @Test
    public void singleChildIsClampedAndEmptyRootTakesMinimum() {
        LayoutNode root = new LayoutNode();
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        // With no children, the root takes the minimum constraints, 15 by 25.
        root.measure(Constraints.create(15, 100, 25, 80));
        assertEquals(15, root.width);
        assertEquals(25, root.height);

        root.insertAt(0, leaf(300, 10));
        // The 300-wide child clamps the root to the maximum width 100, and its height of 10 is
        // raised to the minimum 20.
        root.measure(Constraints.create(0, 100, 20, 80));
        assertEquals(100, root.width);
        assertEquals(20, root.height);
        // This policy refuses intrinsic queries with an IllegalStateException.
        assertThrows(IllegalStateException.class, () -> root.mapLow(10));
    }

    @Test
    public void nodeWithoutPolicyAndMovedChildren() {
        assertThrows(IllegalStateException.class, () -> new LayoutNode().measure(Constraints.fixed(10, 10)));
        LayoutNode root = new LayoutNode();
        LayoutNode a = new LayoutNode(), b = new LayoutNode(), c = new LayoutNode();
        root.insertAt(0, a);
        root.insertAt(1, b);
        root.insertAt(2, c);
        // Moving two children from index 0 to index 3 turns a, b, c into c, a, b. So the target
        // index counts positions in the list as it was before the move.
        root.move(0, 3, 2);
        assertEquals(List.of(c, a, b), root.getChildren());
        root.removeAt(0, 2);
        assertEquals(List.of(b), root.getChildren());
        assertEquals(null, a.parent);
    }

    /** The element of a fraction size modifier, as a modifier factory would make it. */
    private static ModifierNodeElement fill(FillDirection direction, float fraction) {
        return new ModifierNodeElement() {
            public ModifierNode create() {
                FractionSizeModifier node = new FractionSizeModifier();
                // create applies the same fields as update, so a new node and a reused node end up
                // in the same state.
                update(node);
                return node;
            }

            public void update(ModifierNode node) {
                ((FractionSizeModifier) node).orientation = direction;
                ((FractionSizeModifier) node).fraction = fraction;
            }
        };
    }

    @Test
    public void layoutModifierNodeWrapsThePolicy() {
        LayoutNode root = new LayoutNode();
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        LayoutNode child = leaf(10, 10);
        root.insertAt(0, child);
        child.setModifier(EmptyModifier.INSTANCE.then(fill(FillDirection.Horizontal, 0.5f)));
        ModifierNode node = child.nodes.get(0);
        assertTrue(node.attached);

        // Horizontal 0.5 makes the child half of the maximum width, 100 / 2 = 50, keeps the leaf's
        // height of 10, and the root then wraps it at 50.
        root.measure(Constraints.create(0, 100, 0, 80));
        assertEquals(50, child.width);
        assertEquals(10, child.height);
        assertEquals(50, root.width);

        child.setModifier(fill(FillDirection.Both, 0.25f).then(EmptyModifier.INSTANCE));
        // A matching element updates the existing node instead of creating a new one, even though
        // its place relative to EmptyModifier changed.
        assertTrue(child.nodes.get(0) == node);
        root.measure(Constraints.create(0, 100, 0, 80));
        root.placeAt(0, 0);
        // Both 0.25 gives 0.25 × 100 = 25 wide and 0.25 × 80 = 20 high.
        assertEquals(25, child.width);
        assertEquals(20, child.height);
        assertTrue(child.placed);
    }

    @Test
    public void paddingShrinksTheChildAndOffsetsIt() {
        LayoutNode node = leaf(10, 10);
        node.density = 2.0f;
        ModifierNodeElement padding = new ModifierNodeElement() {
            public ModifierNode create() {
                PaddedLayoutModifier modifier = new PaddedLayoutModifier();
                modifier.startPadding = 4.0f;
                modifier.endPadding = 1.0f;
                modifier.topPadding = 3.0f;
                modifier.includeIntrinsics = true;
                return modifier;
            }

            public void update(ModifierNode modifierNode) {
            }
        };
        node.setModifier(padding);
        // The paddings are multiplied by the density 2, giving start 8, end 2 and top 6. The 10 by
        // 10 leaf therefore grows to 10 + 8 + 2 = 20 by 10 + 6 = 16.
        node.measure(Constraints.create(0, 100, 0, 100));
        assertEquals(20, node.width);
        assertEquals(16, node.height);
        node.layoutDirection = LayoutDirection.Rtl;
        node.measure(Constraints.create(0, 100, 0, 100));
        node.placeAt(0, 0);
        LayoutNode.Coordinator policyLayer = node.outer.wrapped;
        // In Rtl the start padding moves to the right, so the wrapped layer sits 2 in from the
        // left (the end padding) and 6 down.
        assertEquals(2, policyLayer.x);
        assertEquals(6, policyLayer.y);
    }

    @Test
    public void arrangementsPlaceChildrenAlongTheAxis() {
        int[] sizes = {10, 20};
        int[] out = new int[2];
        new VerticalArrangement().arrange(100, new LayoutNode(), sizes, out);
        assertEquals(List.of(0, 10), List.of(out[0], out[1]));
        // End placement leaves 100 - 30 = 70 free before the children, giving 70 and 80.
        ComposeUtils.layoutEndPositions(100, sizes, out, false);
        assertEquals(List.of(70, 80), List.of(out[0], out[1]));
        // With the reversing flag, the first child is placed last at 100 - 10 = 90 and the second
        // at 0, with the 70 free between them.
        ComposeUtils.layoutSpaceBetween(100, sizes, out, true);
        assertEquals(List.of(90, 0), List.of(out[0], out[1]));
        // The free 70 is split 35 on each side, giving 35 and 35 + 10 = 45.
        ComposeUtils.distributeCentered(100, sizes, out, false);
        assertEquals(List.of(35, 45), List.of(out[0], out[1]));
    }

    @Test
    public void delegatesFollowTheirNodeInAndOutOfTheChain() {
        FractionSizeModifier inner = new FractionSizeModifier();
        inner.kindSet = 2;
        DelegatingNode owner = new DelegatingNode() {
        };
        owner.delegate(inner);
        LayoutNode node = new LayoutNode();
        node.setModifier(new ModifierNodeElement() {
            public ModifierNode create() {
                return owner;
            }

            public void update(ModifierNode modifierNode) {
            }
        });
        // Attaching the owner through the chain also attaches its delegate, whose node now points
        // back to owner.
        assertTrue(owner.attached && inner.attached && inner.node == owner);
        node.setModifier(EmptyModifier.INSTANCE);
        assertTrue(!owner.attached && !inner.attached);
        owner.undelegate(inner);
        // undelegate unlinks both ways and leaves the owner with no kind bits.
        assertTrue(owner.delegate == null && inner.node == inner && owner.kindSet == 0);
    }

    @Test
    public void defaultIntrinsicsMeasureTheChildrenOnce() {
        LayoutNode parent = new LayoutNode();
        parent.measurePolicy = new MeasurePolicy() {
            public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
                Placeable child = ((ViewContract) measurables.get(0)).measure(constraints);
                return scope.layout(child.width + 5, child.height, Alignments.EMPTY, new EmptyLayoutBlock((byte) 21));
            }
        };
        parent.insertAt(0, leaf(40, 10));
        // The intrinsics come from measuring the child through the parent policy: mapLow(100)
        // gives 40 + 5 = 45, and mapMid(100) gives the child's height of 10.
        assertEquals(45, parent.mapLow(100));
        assertEquals(10, parent.mapMid(100));

        // a child twice as high as wide: its intrinsic width follows the given height and back
        LayoutNode tall = new LayoutNode();
        tall.measurePolicy = new MeasurePolicy() {
            public MeasureResult measure(MeasureScope scope, List measurables, long constraints) {
                int width = Constraints.hasMaxWidth(constraints) ? Constraints.maxWidth(constraints) : Constraints.maxHeight(constraints) / 2;
                return scope.layout(width, width * 2, Alignments.EMPTY, new EmptyLayoutBlock((byte) 21));
            }
        };
        parent.removeAt(0, 1);
        parent.insertAt(0, tall);
        // For mapLow(100) no maximum width is set, so tall reports 100 / 2 = 50 and the parent
        // adds 5, giving 55. mapMid(100) sets the maximum width to 100, giving a height of 200.
        assertEquals(55, parent.mapLow(100));
        assertEquals(200, parent.mapMid(100));
    }
}
