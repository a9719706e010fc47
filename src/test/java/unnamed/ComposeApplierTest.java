/*
 * Checks that movable groups keep node identity when items are reordered and that replace groups
 * add and drop nodes. A builds a tree of N under a stack of current nodes. node() emits one node
 * with its text and children, reusing the existing node when not inserting.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;

public class ComposeApplierTest {
    static final class N { String t; final List<N> c = new ArrayList<>(); public String toString() { return t + c; } }
    static final class A implements NodeApplier {
        /**
         * The stack starts at the root, down and up move the insertion point, and insertTopDown
         * adds into whatever node is on top.
         */
        final N root = new N(); final ArrayList<N> st = new ArrayList<>(List.of(root));
        public Object getCurrent() { return st.get(st.size() - 1); }
        public void down(Object n) { st.add((N) n); }
        public void up() { st.remove(st.size() - 1); }
        public void insertTopDown(int i, Object n) { ((N) getCurrent()).c.add(i, (N) n); }
        public void insertBottomUp(int i, Object n) { }
        public void remove(int i, int k) { ((N) getCurrent()).c.subList(i, i + k).clear(); }
        public void move(int from, int to, int count) {
            // When moving forward, removing the block first shifts later indices down by count, so
            // dest becomes to - count. Example: [a, b, c] with move(0, 3, 1) gives dest 2, so [b,
            // c] becomes [b, c, a].
            List<N> l = ((N) getCurrent()).c; int dest = from > to ? to : to - count;
            List<N> moved = new ArrayList<>(l.subList(from, from + count)); l.subList(from, from + count).clear(); l.addAll(dest, moved);
        }
    }
    static void node(Scope c, String text, Runnable kids) {
        c.startNode();
        // A node is created only on first insertion; on recomposition the existing node is reused
        // and apply updates its text.
        if (c.inserting) c.createNode(N::new); else c.useNode();
        c.apply(text, (n, v) -> { ((N) n).t = (String) v; return Unit.INSTANCE; });
        kids.run();
        c.endNode();
    }
    @Test
    public void reorderAndRemove() {
        A a = new A();
        Composition comp = new Composition(a);
        MutableState items = new DeferredValue(List.of("a", "b", "c"), MutationPolicy.STRUCTURAL);
        MutableState showX = new DeferredValue(true, MutationPolicy.STRUCTURAL);
        comp.setContent((cc, f) -> {
            Scope c = (Scope) cc;
            node(c, "col", () -> {
                for (Object it : (List<?>) items.getValue()) {
                    // Each item is keyed by its own value under group key 7, so a reorder moves
                    // nodes instead of rewriting their text.
                    c.startMovableGroup(7, it);
                    node(c, (String) it, () -> { });
                    c.endMovableGroup();
                }
                // Different replace-group keys for the two branches make the switch remove x
                // rather than reuse its slot.
                if ((Boolean) showX.getValue()) { c.startReplaceGroup(1); node(c, "x", () -> {}); c.endReplaceGroup(); }
                else { c.startReplaceGroup(2); c.endReplaceGroup(); }
                node(c, "end", () -> {});
            });
            return Unit.INSTANCE;
        });
        assertEquals("[col[a[], b[], c[], x[], end[]]]", a.root.c.toString());
        N b = a.root.c.get(0).c.get(1);
        items.setValue(List.of("c", "a", "b"));
        comp.recompose();
        assertEquals("[col[c[], a[], b[], x[], end[]]]", a.root.c.toString());
        // Same instance, now third: the b node was moved, not recreated.
        assertEquals(b, a.root.c.get(0).c.get(2));
        showX.setValue(false);
        items.setValue(List.of("b", "d"));
        comp.recompose();
        // a and c are removed, d is inserted, x leaves with its group, and b stays as the first
        // child.
        assertEquals("[col[b[], d[], end[]]]", a.root.c.toString());
        assertEquals(b, a.root.c.get(0).c.get(0));
    }
}
