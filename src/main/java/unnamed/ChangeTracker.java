/*
 * Adapts a GrowableArray to java.util.List by passing reads, writes and removals to it and reading
 * its size on every call. add(int, Object) allows only appends and throws for any other index.
 * AbstractList's add(Object) calls add(size(), element), so plain appends go through.
 */
package unnamed;

import java.util.AbstractList;

/** A List view of a GrowableArray: reads and changes go to the array. */
public final class ChangeTracker extends AbstractList {
    public final byte kind;
    public GrowableArray source;

    public ChangeTracker(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object get(int index) {
        // An index outside 0..size-1 is passed to the array's throwOutOfBounds before any read is
        // attempted.
        if (index < 0 || index >= source.size) {
            source.throwOutOfBounds(index);
        }
        return source.get(index);
    }

    @Override
    public int size() {
        return source.size;
    }

    @Override
    public Object set(int index, Object element) {
        return source.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        // Inserting anywhere but the end would need shifting, so for size 3 only index 3 is
        // accepted.
        if (index != source.size) {
            throw new UnsupportedOperationException("only appending is supported");
        }
        source.add(element);
    }

    @Override
    public Object remove(int index) {
        return source.removeAt(index);
    }
}
