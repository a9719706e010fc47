/*
 * Views a slice of a parent BaseList that starts at startIndex and holds length elements; get
 * offsets into the parent, and subList builds new views directly on the parent.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class SubList2 extends BaseList implements RandomAccess {
    public final BaseList parentList;
    public final int startIndex;
    public final int length;

    public SubList2(BaseList parentList, int startIndex, int endIndex) {
        super(0);
        this.parentList = parentList;
        this.startIndex = startIndex;

        // The range is checked against the parent's size once, at construction.
        RuntimeHelpers.checkRange(startIndex, endIndex, parentList.getSize());
        this.length = endIndex - startIndex;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int filter) {
        int sizelocal = this.length;
        boolean in_range = false;

        // Only indexes 0 to length-1 are valid; any other index goes to indexOutOfBounds with the
        // index and the size.
        if ((filter >= 0)) {
            in_range = filter < sizelocal;
        }

        if (in_range) {
            int realIndex = startIndex + filter;
            return parentList.get(realIndex);
        } else {
            ErrorReporter.indexOutOfBounds(StringUtils.concat("index: ", filter, ", size: ", sizelocal));
            return null;
        }
    }

    @Override
    public final List subList(int startIndex, int endIndex) {
        int length = this.length;
        RuntimeHelpers.checkRange(startIndex, endIndex, length);

        // Offsets are added so that the new view points straight at the parent: a view at start 2
        // with length 5 and subList(1, 3) becomes SubList2(parent, 3, 5).
        int realStartIndex = this.startIndex;
        int realEndIndex = realStartIndex + endIndex;
        return new SubList2(parentList, realStartIndex + startIndex, realEndIndex);
    }
}
