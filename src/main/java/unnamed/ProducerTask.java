/*
 * Computes one of two values on demand, chosen by taskType. Type 0 interpolates between a stored
 * pair of colors; every other type groups the span entries of an NfcTag by tag and start into a
 * MultiMap and returns it wrapped in a RangeIndex. source must hold the type that the chosen
 * branch casts it to.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

public final class ProducerTask implements Action {
    public Object source;
    public final byte taskType;

    public ProducerTask(byte taskType) {
        this.taskType = taskType;
    }

    @Override
    public final Object invoke() {
        switch (this.taskType) {
            case 0: {
                    PairHolder invR = (PairHolder) this.source;
                    LongPair rangeField = invR.pair;
                    long b = rangeField.first;
                    long c = rangeField.second;

                    // The fraction comes from Easing.DEFAULT at 0.0, and the interpolated color is
                    // boxed before it is returned.
                    return ColorUtils.box(Asn1Prefixes.lerpColor(Easing.DEFAULT.transform(0.0F), b, c));
            }
            default: {
                    // Every taskType other than 0 requires source to be an NfcTag.
                    NfcTag annotatedStringInput = (NfcTag) this.source;
                    List ranges = annotatedStringInput.spanList();
                    int initSize = ranges.size();

                    MultiMap rangesByStyleOrTag = new MultiMap(initSize);
                    int size = ranges.size();
                    // Groups the ranges by key; a key seen more than once maps to a GrowableArray
                    for (int i = 0; i < size; i++) {
                        SpanEntry r = (SpanEntry) ranges.get(i);
                        Object lastRange = r;

                        // Tagged spans are keyed by a TaggedKey of start and tag; untagged spans
                        // use their boxed start alone.
                        Object key = r.tag;
                        int start = r.start;

                        if (key != null) {
                            Object taggedKey = new TaggedKey(start, r.tag);
                            key = taggedKey;
                        } else {
                            Object taggedKey = start;
                            key = taggedKey;
                        }

                        // A negative index means the key is absent, and its bitwise complement is
                        // the free slot, e.g. -4 gives slot 3.
                        int idx = rangesByStyleOrTag.indexOf(key);

                        boolean initList = idx < 0;
                        Object existingList = initList ? null : rangesByStyleOrTag.values[idx];

                        // A first span is stored bare; a second turns the slot into a
                        // GrowableArray holding both, and later spans are appended to it.
                        if (existingList != null) {
                            if (existingList instanceof GrowableArray) {
                                GrowableArray newBx = (GrowableArray) existingList;
                                newBx.add(lastRange);
                                lastRange = newBx;
                            } else {
                                Object[] originalArr = ObjectArrays.EMPTY;

                                GrowableArray newBx = new GrowableArray(2);
                                newBx.add(existingList);
                                newBx.add(lastRange);
                                lastRange = newBx;
                            }
                        }

                        if (initList) {
                            int index = ~idx;

                            rangesByStyleOrTag.keys[index] = key;

                            rangesByStyleOrTag.values[index] = lastRange;
                        } else {
                            rangesByStyleOrTag.values[idx] = lastRange;
                        }
                    }

                    RangeIndex styleAndTag = new RangeIndex();
                    styleAndTag.entries = rangesByStyleOrTag;
                    // The fence orders the entries write before the RangeIndex is returned.
                    VarHandle.storeStoreFence();

                    return styleAndTag;
            }
        }
    }
}
