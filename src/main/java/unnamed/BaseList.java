/*
 * Abstract list carrying an int kind; size delegates to the subclass's getSize.
 */
package unnamed;

import java.util.AbstractList;

public abstract class BaseList extends AbstractList {
    public final int kind;

    public BaseList(int kind) {
        this.kind = kind;
    }

    public abstract int getSize();

    @Override
    public final int size() {
        return getSize();
    }
}
