package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * The context of compositions started inside the composer owner: forwards most calls to owner's
 * parent context or composition, and keeps its own compound key (startTime), tooling flags
 * (attached, ready), locals, the composers started in it (slots) and the inspection sets recorded.
 */
public final class Controller extends CompositionContext {

    public Scope owner;
    public MultiEntry slots;
    public HashSet invalidations;
    public long startTime;
    public boolean attached;
    public boolean ready;
    public MutableState stateHolder;

    @Override
    public final void composeInitial(Composition msg, BinaryAction operation) {
        this.owner.parentContext.composeInitial(msg, operation);
    }

    @Override
    public final void doneComposing() {
        // Undoes the increment made by startComposing(), so the two calls need to stay paired.
        this.owner.childrenComposing--;
    }

    @Override
    public final boolean getCollectingCallByInformation() {
        return this.owner.parentContext.getCollectingCallByInformation();
    }

    @Override
    public final boolean getCollectingParameterInformation() {
        return this.attached;
    }

    @Override
    public final boolean getCollectingSourceInformation() {
        return this.ready;
    }

    @Override
    public final long getCompoundHashKey() {
        return this.startTime;
    }

    @Override
    public final Composition getComposition() {
        return this.owner.composition;
    }

    @Override
    public final LocalMap getCompositionLocalScope() {
        return (LocalMap) this.stateHolder.getValue();
    }

    @Override
    public final CoroutineContext getEffectCoroutineContext() {
        return this.owner.parentContext.getEffectCoroutineContext();
    }

    @Override
    public final boolean getStackTraceEnabled() {
        return this.owner.parentContext.getStackTraceEnabled();
    }

    @Override
    public final void invalidate(Composition node) {
        Scope scope = this.owner;
        CompositionContext flusher = scope.parentContext;
        flusher.invalidate(scope.composition);
        flusher.invalidate(node);
    }

    @Override
    public final Object movableContentStateResolve(Object slot) {
        return this.owner.parentContext.movableContentStateResolve(slot);
    }

    /**
     * The set itself is stored, not its elements, so that unregisterComposer() and update() can later remove
     * keys from every set recorded here.
     */
    @Override
    public final void recordInspectionTable(Set keys) {
        HashSet hashSet = this.invalidations;
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.invalidations = hashSet;
        }
        hashSet.add(keys);
    }

    @Override
    public final void registerComposer(Scope node) {
        this.slots.add(node);
    }

    @Override
    public final void registerComposition(Composition node) {
        this.owner.parentContext.registerComposition(node);
    }

    @Override
    public final Object scheduleFrameEndCallback(Action key) {
        return this.owner.parentContext.scheduleFrameEndCallback(key);
    }

    @Override
    public final void startComposing() {
        this.owner.childrenComposing++;
    }

    @Override
    public final void unregisterComposer(Scope node) {
        // Removes node.root from every recorded set before node is dropped from slots.
        HashSet hashSet = this.invalidations;
        if (hashSet != null) {
            for (Set set : (HashSet<Set>) hashSet) {
                set.remove(node.root);
            }
        }
        if (node != null) {
            this.slots.remove(node);
        }
    }

    @Override
    public final void unregisterComposition(Composition node) {
        this.owner.parentContext.unregisterComposition(node);
    }

    /**
     * Runs only when slots is not empty. It strips the root group of each composer in slots from
     * every recorded set, then clears slots whether or not any sets were recorded.
     */
    public final void update() {
        MultiEntry slotSet = this.slots;
        if (slotSet.isNotEmpty()) {
            HashSet hashSet = this.invalidations;
            if (hashSet != null) {
                Object[] elements = slotSet.elements;
                long[] metadata = slotSet.metadata;
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int groupIndex = 0;
                    // Each metadata word describes 8 slots; a byte below 0x80 marks an occupied slot
                    while (true) {
                        long group = metadata[groupIndex];
                        // The constant equals 0x8080808080808080, so this skips a group only when
                        // every byte has bit 7 set and bit 0 clear.
                        if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
                            // This is 8 for every group before lastGroup and 7 for lastGroup. With
                            // lastGroup 2, groups 0 and 1 scan 8 slots and group 2 scans 7.
                            int slotCount = 8 - (~(groupIndex - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                if ((0xffL & group) < 128L) {
                                    Scope scope = (Scope) elements[(groupIndex << 3) + slot];
                                    for (Set set : (HashSet<Set>) hashSet) {
                                        set.remove(scope.root);
                                    }
                                }
                                group >>= 8;
                            }
                            // Only the last group yields a count below 8, so the scan ends there.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (groupIndex == lastGroup) {
                            break;
                        }
                        groupIndex++;
                    }
                }
            }
            slotSet.clear();
        }
    }
}
