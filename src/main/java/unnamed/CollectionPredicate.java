/*
 * Transformer whose kind selects the operation. Kinds 0 and 1 return whether the collection
 * contains the argument. Any other kind narrows the argument list to the collection's elements and
 * returns whether that list changed.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class CollectionPredicate implements Transformer {
    public Collection collection;
    public final byte kind;

    public CollectionPredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.collection.contains(obj));
            case 1:
                return Boolean.valueOf(this.collection.contains(obj));
            default:
                return Boolean.valueOf(((List) obj).retainAll(this.collection));
        }
    }
}
