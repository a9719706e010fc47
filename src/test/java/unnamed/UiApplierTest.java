/*
 * Drives a Composition over LayoutNodes by hand. layout emits one node per call through the Scope,
 * and a replace group makes one child depend on a DeferredValue. The test measures, places and
 * recomposes the tree, then checks that the removed node is gone while its sibling keeps its
 * identity and parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import kotlin.Unit;
import org.junit.Test;

public class UiApplierTest {
    /**
     * Emits one node, created while the composition is inserting and reused otherwise. Width and
     * height go to apply as the single int w * 1000 + h, which the policy splits back with / and
     * %: 40 by 10 becomes 40010, then 40 and 10. A height of 1000 or more would spill into the
     * width, and size 0 leaves the node with UNDEFINED_INTRINSICS.
     */
    static void layout(Scope c, int w, int h, Runnable kids) {
        c.startNode();
        if (c.inserting) c.createNode(LayoutNode.CONSTRUCTOR); else c.useNode();
        c.apply(w * 1000 + h, (n, v) -> {
            int size = (Integer) v;
            ((LayoutNode) n).measurePolicy = size == 0 ? UndefinedIntrinsicsError.UNDEFINED_INTRINSICS
                    : (scope, measurables, constraints) -> scope.layout(size / 1000, size % 1000, Alignments.EMPTY, new EmptyLayoutBlock((byte) 21));
            return Unit.INSTANCE;
        });
        kids.run();
        c.endNode();
    }

    @Test
    public void compositionBuildsMeasuresAndPlacesLayoutNodes() {
        LayoutNode root = new LayoutNode();
        root.measurePolicy = UndefinedIntrinsicsError.UNDEFINED_INTRINSICS;
        Composition comp = new Composition(new AppComponentRegistry(root));
        MutableState showWide = new DeferredValue(true, MutationPolicy.STRUCTURAL);
        comp.setContent((cc, f) -> {
            Scope c = (Scope) cc;
            layout(c, 0, 0, () -> {
                // The group key changes with the flag, 1 while the wide child is shown and 2 once
                // it is not.
                c.startReplaceGroup((Boolean) showWide.getValue() ? 1 : 2);
                if ((Boolean) showWide.getValue()) layout(c, 40, 10, () -> { });
                c.endReplaceGroup();
                layout(c, 20, 30, () -> { });
            });
            return Unit.INSTANCE;
        });
        LayoutNode box = root.children.get(0);
        assertEquals(2, box.children.size());
        LayoutNode tall = box.children.get(1);
        root.measure(Constraints.create(0, 100, 0, 80));
        root.placeAt(0, 0);
        // The root reports 40 by 30, the widest and the tallest of the box's two children,
        // although neither it nor the box has a fixed size.
        assertEquals(40, root.width);
        assertEquals(30, root.height);
        assertTrue(tall.placed);

        showWide.setValue(false);
        comp.recompose();
        assertEquals(List.of(tall), box.getChildren());
        root.measure(Constraints.create(0, 100, 0, 80));
        assertEquals(20, root.width);
        assertSame(box, tall.parent);
    }
}
