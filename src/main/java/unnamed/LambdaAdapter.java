/*
 * Post-processes the List a two-argument delegate returns before handing it on.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Kind 14: the save half of a list saver: the delegate's list, copied, or null when it is empty. */
public final class LambdaAdapter implements BinaryAction {
    public final byte kind;
    public BinaryAction delegate;

    public LambdaAdapter(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope, Object value) {
        // The delegate's result must be a List, or this cast throws ClassCastException.
        List list = (List) delegate.apply(scope, value);
        // The copy detaches the returned list from the delegate's, so later changes to either do
        // not reach the other.
        return list.isEmpty() ? null : new ArrayList(list);
    }
}
