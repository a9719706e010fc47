package unnamed;

import java.util.HashSet;
import java.util.Set;

/**
 * Forwards most calls to owner.b or owner.h, and keeps its own started, attached and ready values
 * plus a lazily created set of recorded key sets.
 */
public final class Controller extends ws {

    public zd0 owner;
    public jx0 slots;
    public HashSet invalidations;
    public long startTime;
    public boolean attached;
    public boolean ready;
    public m81 stateHolder;

    @Override
    public final void a(bt msg, gd0 operation) {
        this.owner.b.a(msg, operation);
    }

    @Override
    public final void b() {
        // Undoes the owner.A increment made by q(), so calls to b() and q() need to stay paired.
        this.owner.A--;
    }

    @Override
    public final boolean c() {
        return this.owner.b.c();
    }

    @Override
    public final boolean d() {
        return this.attached;
    }

    @Override
    public final boolean e() {
        return this.ready;
    }

    @Override
    public final long f() {
        return this.startTime;
    }

    @Override
    public final vs g() {
        return this.owner.h;
    }

    @Override
    public final hb1 h() {
        return (hb1) this.stateHolder.getValue();
    }

    @Override
    public final CoroutineContext i() {
        return this.owner.b.i();
    }

    @Override
    public final boolean j() {
        return this.owner.b.j();
    }

    @Override
    public final void k(bt node) {
        zd0 scope = this.owner;
        ws flusher = scope.b;
        flusher.k(scope.h);
        flusher.k(node);
    }

    @Override
    public final ew0 l(fw0 slot) {
        return this.owner.b.l(slot);
    }

    /**
     * The set itself is stored, not its elements, so that r() and clearSets() can later remove
     * keys from every set recorded here.
     */
    @Override
    public final void m(Set keys) {
        HashSet hashSet = this.invalidations;
        if (hashSet == null) {
            hashSet = new HashSet<>();
            this.invalidations = hashSet;
        }
        hashSet.add(keys);
    }

    @Override
    public final void n(zd0 node) {
        this.slots.a(node);
    }

    @Override
    public final void o(bt node) {
        this.owner.b.o(node);
    }

    @Override
    public final jj p(n6 key) {
        return this.owner.b.p(key);
    }

    @Override
    public final void q() {
        this.owner.A++;
    }

    @Override
    public final void r(zd0 node) {
        // Removes node.x() from every recorded set before node is dropped from slots.
        HashSet hashSet = this.invalidations;
        if (hashSet != null) {
            for (Set set : (HashSet<Set>) hashSet) {
                set.remove(node.x());
            }
        }
        if (node != null) {
            this.slots.k(node);
        }
    }

    @Override
    public final void s(bt node) {
        this.owner.b.s(node);
    }

    /**
     * Runs only when slots.h() is true. It strips the key of each scope in slots from every
     * recorded set, then calls slots.b() whether or not any sets were recorded.
     */
    public final void clearSets() {
        jx0 slotSet = this.slots;
        if (slotSet.h()) {
            HashSet hashSet = this.invalidations;
            if (hashSet != null) {
                Object[] elements = slotSet.b;
                long[] metadata = slotSet.a;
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
                                    zd0 scope = (zd0) elements[(groupIndex << 3) + slot];
                                    for (Set set : (HashSet<Set>) hashSet) {
                                        set.remove(scope.x());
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
            slotSet.b();
        }
    }
}
