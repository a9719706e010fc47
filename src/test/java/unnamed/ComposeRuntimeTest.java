/*
 * Drives the composition runtime through hand-written group calls and checks what recomposes, what
 * is remembered and forgotten, and how composition locals flow. TreeApplier builds a TextNode
 * tree. parent reads counter and calls child, which reads childState, so each state change
 * invalidates only the scope that read it. Each test sets content once on the shared composition,
 * changes states and calls recompose. It then inspects run counters, the tree or the slot table.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Job;
import org.junit.Test;

public class ComposeRuntimeTest {
    static final class TextNode {
        String text;
        final List<TextNode> children = new ArrayList<>();
    }

    /**
     * Applier over a stack of nodes with the root at the bottom; these tests don't reorder, and
     * move throws if called.
     */
    static final class TreeApplier implements NodeApplier {
        final TextNode root = new TextNode();
        final ArrayList<TextNode> stack = new ArrayList<>(List.of(root));

        public Object getCurrent() { return stack.get(stack.size() - 1); }
        public void down(Object node) { stack.add((TextNode) node); }
        public void up() { stack.remove(stack.size() - 1); }
        public void insertTopDown(int index, Object instance) { ((TextNode) getCurrent()).children.add(index, (TextNode) instance); }
        public void insertBottomUp(int index, Object instance) { }
        public void remove(int index, int count) { ((TextNode) getCurrent()).children.subList(index, index + count).clear(); }
        public void move(int from, int to, int count) { throw new UnsupportedOperationException(); }
    }

    /**
     * Counts lifecycle callbacks so a test can tell attaching, disposal on forgetting and
     * onComplete apart.
     */
    static final class Tracker implements Lifecycle {
        int attached, disposed, abandoned;
        public void attach() { attached++; }
        public void dispose() { disposed++; }
        public void onComplete() { abandoned++; }
    }

    int parentRuns, childRuns;
    final TreeApplier applier = new TreeApplier();
    final Composition composition = new Composition(applier);
    final MutableState counter = new DeferredValue(0, MutationPolicy.STRUCTURAL);
    final MutableState childState = new DeferredValue("a", MutationPolicy.STRUCTURAL);
    final MutableState show = new DeferredValue(true, MutationPolicy.STRUCTURAL);

    /** A text node whose text is label plus the child state it reads. */
    void child(String label, Scope c, int changed) {
        c.startRestartGroup(2);
        // Bit 4 marks the label as changed and bit 2 as unchanged. First run: changed 0 and a new
        // label give dirty 4, and since (4 & 3) != 2 the body runs. Parent recompose: the same
        // label gives dirty 2, the low bits are exactly 2, and the body is skipped. Own restart:
        // changed | 1 gives dirty 3, and the body runs.
        int dirty = changed | (c.changed(label) ? 4 : 2);
        if (c.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            childRuns++;
            c.startNode();
            if (c.inserting) {
                c.createNode(TextNode::new);
            } else {
                c.useNode();
            }
            c.apply(label + childState.getValue(), (node, text) -> { ((TextNode) node).text = (String) text; return Unit.INSTANCE; });
            c.endNode();
        } else {
            // Skipping leaves the existing node and its slots untouched.
            c.skipToGroupEnd();
        }
        // A non-null scope means the group can be restarted; its block re-enters child with bit 1
        // set so the body runs even though the label is unchanged.
        RecomposeScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.block = (cc, f) -> { child(label, (Scope) cc, changed | 1); return Unit.INSTANCE; };
        }
    }

    void parent(Scope c, int changed) {
        c.startRestartGroup(1);
        parentRuns++;
        // Reading counter ties this restart scope to counter; the value itself is not needed.
        counter.getValue();
        // Passing 0 lets child decide from its label alone whether to rerun.
        child("x", c, 0);
        RecomposeScope scope = c.endRestartGroup();
        if (scope != null) {
            scope.block = (cc, f) -> { parent((Scope) cc, changed | 1); return Unit.INSTANCE; };
        }
    }

    @Test
    public void recomposesOnlyScopesWhoseStateChanged() {
        composition.setContent((c, f) -> { parent((Scope) c, 0); return Unit.INSTANCE; });
        assertEquals(1, parentRuns);
        assertEquals(1, childRuns);
        assertEquals("xa", applier.root.children.get(0).text);

        counter.setValue(1);
        assertTrue(composition.recompose());
        assertEquals(2, parentRuns);
        assertEquals("child skipped: its argument and state are unchanged", 1, childRuns);

        childState.setValue("b");
        assertTrue(composition.recompose());
        assertEquals(2, parentRuns);
        assertEquals(2, childRuns);
        assertEquals(1, applier.root.children.size());
        assertEquals("xb", applier.root.children.get(0).text);
        // Nothing is invalid any more, so recompose reports no work.
        assertFalse(composition.recompose());
        composition.dispose();
        // Disposing removes the emitted nodes from the applier's tree.
        assertTrue(applier.root.children.isEmpty());
    }

    @Test
    public void rememberedValueKeptThenForgottenAndEffectsDisposed() {
        List<Tracker> seen = new ArrayList<>();
        int[] effect = new int[2];
        Job[] jobs = new Job[1];
        BinaryAction content = (cc, f) -> {
            Scope c = (Scope) cc;
            counter.getValue();
            if ((Boolean) show.getValue()) {
                c.startReplaceGroup(10);
                // EMPTY means nothing is stored yet, so the Tracker is created and stored once,
                // and later compositions get the same object back.
                Object remembered = c.rememberedValue();
                if (remembered == RememberMarker.EMPTY) {
                    remembered = new Tracker();
                    c.updateRememberedValue(remembered);
                }
                seen.add((Tracker) remembered);
                // Keyed on Unit, the effect starts once, and its onDispose callback runs when the
                // group leaves.
                Launcher.disposableEffect(Unit.INSTANCE, scope -> {
                    effect[0]++;
                    return ((DisposableScope) scope).onDispose(() -> effect[1]++);
                }, c);
                // The launched body suspends forever, so its job stays active until its group is
                // removed.
                Launcher.launchedEffect((scope, continuation) -> IntrinsicsKt.getCOROUTINE_SUSPENDED(), c, Unit.INSTANCE);
                c.endReplaceGroup();
            } else {
                c.startReplaceGroup(11);
                c.endReplaceGroup();
            }
            return Unit.INSTANCE;
        };
        composition.setContent(content);
        Tracker tracker = seen.get(0);
        assertEquals(1, tracker.attached);
        assertEquals(1, effect[0]);

        counter.setValue(5);
        composition.recompose();
        assertSame(tracker, seen.get(1));
        assertEquals(1, tracker.attached);
        assertEquals(0, tracker.disposed);
        assertEquals(0, effect[1]);

        // The effect's job is found in the slot table while the group is still present.
        jobs[0] = findJob(composition.composer.root);
        assertTrue(jobs[0].isActive());
        // Switching to replace group 11 removes group 10 together with its remembered Tracker and
        // effects.
        show.setValue(false);
        composition.recompose();
        assertEquals(1, tracker.disposed);
        assertEquals("started once, disposed once", 1, effect[0]);
        assertEquals(1, effect[1]);
        assertTrue(jobs[0].isCancelled());
    }

    /**
     * Depth-first search of the group tree for the first LaunchedEffectJob slot, returning null if
     * there is none.
     */
    static Job findJob(Scope.Group group) {
        for (Object slot : group.slots) {
            if (slot instanceof LaunchedEffectJob) {
                return ((LaunchedEffectJob) slot).job;
            }
        }
        for (Scope.Group child : group.children) {
            Job job = findJob(child);
            if (job != null) {
                return job;
            }
        }
        return null;
    }

    @Test
    public void composableLambdaRecomposesAlone() {
        int[] bodyRuns = new int[1];
        BinaryAction body = (c, f) -> {
            bodyRuns[0]++;
            childState.getValue();
            return Unit.INSTANCE;
        };
        composition.setContent((cc, f) -> {
            Scope c = (Scope) cc;
            parentRuns++;
            // The wrapped body gets its own restart scope, so a change to childState reruns only
            // the body and not the surrounding content.
            ComposeLambdas.composableLambda(5, body, c).apply(c, 0);
            return Unit.INSTANCE;
        });
        childState.setValue("z");
        assertTrue(composition.recompose());
        assertEquals(1, parentRuns);
        assertEquals(2, bodyRuns[0]);
    }

    @Test
    public void compositionLocalReadAtDepth() {
        // The factory supplies the value read where nothing is provided.
        LocalKey local = Launcher.createLocal(() -> "default");
        List<Object> read = new ArrayList<>();
        composition.setContent((cc, f) -> {
            Scope c = (Scope) cc;
            read.add(c.consume(local));
            Launcher.provide(local.provides("given"), (Content) (c2, f2) -> {
                Scope s = (Scope) c2;
                // Nested groups of several kinds between the provider and the read still see the
                // provided value.
                s.startGroup(20);
                s.startReplaceGroup(21);
                s.startGroup(22);
                read.add(s.consume(local));
                s.endGroup();
                s.endReplaceGroup();
                s.endGroup();
                return Unit.INSTANCE;
            }, c, 0);
            // After provide returns, the outer scope reads the default again.
            read.add(c.consume(local));
            return Unit.INSTANCE;
        });
        assertEquals(List.of("default", "given", "default"), read);
    }

    @Test
    public void compositionInComposerContextReadsItsLocalsAndIsReleasedWithItsGroup() {
        LocalKey local = Launcher.createLocal(() -> "default");
        Controller[] context = new Controller[1];
        composition.setContent((cc, f) -> {
            Launcher.provide(local.provides("given"), (Content) (c2, f2) -> {
                if ((Boolean) show.getValue()) {
                    // The remembered context captures the locals in force here, including the
                    // provided one.
                    context[0] = Validator.INSTANCE.rememberContext((Scope) c2);
                }
                return Unit.INSTANCE;
            }, (Scope) cc, 0);
            show.getValue();
            return Unit.INSTANCE;
        });
        // A composition built with that context as its parent reads locals through it.
        Composition inner = new Composition(new TreeApplier(), context[0]);
        List<Object> read = new ArrayList<>();
        inner.setContent((c, f) -> { read.add(((Scope) c).consume(local)); return Unit.INSTANCE; });
        assertEquals(List.of("given"), read);
        assertTrue(context[0].slots.isNotEmpty());

        // Recomposing without the branch forgets the remembered context, and slots.isNotEmpty
        // shows whether its recorded composers were cleared.
        show.setValue(false);
        assertTrue(composition.recompose());
        assertFalse("the context forgets its composers when its group leaves", context[0].slots.isNotEmpty());
    }
}
