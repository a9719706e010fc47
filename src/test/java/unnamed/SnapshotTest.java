/*
 * Exercises the snapshot system on a DeferredValue. A read-only nested snapshot taken from
 * Snapshots.GLOBAL reports every read to its observer and rejects writes. A mutable nested
 * snapshot keeps its writes from the registered write observers until it is applied.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SnapshotTest {
    @Test
    public void readOnlySnapshotObservesReadsAndRefusesWrites() {
        DeferredValue state = new DeferredValue("a", MutationPolicy.STRUCTURAL);
        List<Object> reads = new ArrayList<>();
        StateSnapshot snapshot = Snapshots.GLOBAL.takeNestedSnapshot(read -> reads.add(read));
        // makeCurrent returns the snapshot that was current before; restoring it in the finally
        // block puts the thread back outside the nested snapshot even when an assertion fails.
        StateSnapshot previous = snapshot.makeCurrent();
        try {
            assertEquals("a", state.getValue());
            assertThrows(IllegalStateException.class, () -> state.setValue("b"));
        } finally {
            StateSnapshot.restore(previous);
            snapshot.close();
        }
        assertEquals(List.of(state), reads);
        assertTrue(snapshot.disposed);
    }

    @Test
    public void nestedWritesReachApplyObserversOnApply() {
        DeferredValue state = new DeferredValue(1, MutationPolicy.STRUCTURAL);
        List<Object> applied = new ArrayList<>();
        Transformer observer = changed -> applied.add(changed);
        Snapshots.registerWriteObserver(observer);
        try {
            SnapshotBase snapshot = Snapshots.GLOBAL.nestedSnapshot(null, null);
            StateSnapshot previous = snapshot.makeCurrent();
            state.setValue(2);
            StateSnapshot.restore(previous);
            // The write made inside the nested snapshot has not reached the observer, because
            // nothing has been applied yet.
            assertEquals(List.of(), applied);
            snapshot.apply().check();
            snapshot.dispose();
            assertEquals(List.of(state), applied);
            // Outside any nested snapshot the write goes to the global snapshot, and the observer
            // sees it at once rather than waiting for an apply.
            state.setValue(3);
            assertEquals(List.of(state, state), applied);
        } finally {
            Snapshots.unregisterWriteObserver(observer);
        }
    }
}
