/*
 * View over a range of another BaseList. Indexes are shifted by offset into the source, and nested
 * sublists point straight at the original source rather than at this view.
 */
package unnamed;

import java.util.List;

public final class SubList extends BaseList {
    public final BaseList source;
    public final int offset;
    public final int size;

    public SubList(BaseList source, int offset, int endIndex) {
        super(0);
        this.source = source;
        this.offset = offset;
        // The range is checked against the source's size at construction; size stays fixed
        // afterwards.
        RuntimeHelpers.checkRange(offset, endIndex, source.size());
        this.size = endIndex - offset;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final Object get(int index) {
        RuntimeHelpers.checkIndex(index, this.size);
        return this.source.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        RuntimeHelpers.checkRange(fromIndex, toIndex, this.size);
        // With offset 2, subList(1, 3) makes a SubList over the same source from 3 to 5, of size
        // 2.
        return new SubList(this.source, fromIndex + this.offset, this.offset + toIndex);
    }
}
