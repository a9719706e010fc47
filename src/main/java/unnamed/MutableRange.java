/*
 * An immutable tagged range over an item; equality compares all four fields with null-tolerant
 * checks on item and tag.
 */
package unnamed;

public final class MutableRange {
    public final int end;
    public final Object item;
    public final int start;
    public final String tag;

    public MutableRange(Object obj, int i, int i2, String str) {
        this.item = obj;
        this.start = i;
        this.end = i2;
        this.tag = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MutableRange)) {
            return false;
        }
        MutableRange mutableRange = (MutableRange) obj;
        if (!ObjectUtils.areEqual(this.item, mutableRange.item)) {
            return false;
        }
        return this.start == mutableRange.start && this.end == mutableRange.end && ObjectUtils.areEqual(this.tag, mutableRange.tag);
    }

    public final int hashCode() {
        Object obj = this.item;
        // A null item adds 0; item, start and end are combined with multiplier 31 before tag's
        // hash is added.
        return this.tag.hashCode() + Helpers.combineIntHash(this.end, Helpers.combineIntHash(this.start, (obj == null ? 0 : obj.hashCode()) * 31, 31), 31);
    }

    public final String toString() {
        return "MutableRange(item=" + this.item + ", start=" + this.start + ", end=" + this.end + ", tag=" + this.tag + ')';
    }
}
