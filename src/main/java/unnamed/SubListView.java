/*
 * A live window on a backing list. Reads and writes go to list at from plus the index. add and
 * remove also move the end bound, so size stays right.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

/**
 * The part [from, to) of a list, changed through the list.
 */
public final class SubListView extends AbstractList implements ListHolder {
    public final List list;
    public final int from;
    public int to;
    public final byte kind;

    public SubListView(List list, int from, int to, byte kind) {
        this.list = list;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public Object get(int index) {
        GrowableChecks.checkIndex(index, this);
        // Index 0 maps to from. For example, with from 2, get(1) reads list.get(3).
        return list.get(from + index);
    }

    @Override
    public int size() {
        return to - from;
    }

    @Override
    public Object set(int index, Object element) {
        GrowableChecks.checkIndex(index, this);
        return list.set(from + index, element);
    }

    @Override
    public void add(int index, Object element) {
        list.add(from + index, element);
        // Growing to keeps the window's later items inside it after the insert shifts them.
        to++;
    }

    @Override
    public Object remove(int index) {
        GrowableChecks.checkIndex(index, this);
        // The window shrinks by one to match the removed element.
        to--;
        return list.remove(from + index);
    }
}
