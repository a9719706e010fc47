/*
 * Operation that inserts a list of nodes at consecutive indices starting from an IntRef base,
 * calling the applier both top-down and bottom-up for each item. INSTANCE declares no int
 * arguments and two object arguments, read back as the base and the list.
 */
package unnamed;

import java.util.List;

public final class ListItemPlacer extends Operation {
    public static final ListItemPlacer INSTANCE;

    static {
        INSTANCE = new ListItemPlacer(0, 2, 1);
    }

    public ListItemPlacer(final int intCount, final int objectCount, final int kind) {
        super(intCount, objectCount, kind);
    }

    @Override
    public final void execute(final OperationArgs args, final NodeApplier applier, final Scope.Group writer, final Scope rememberManager, final OperationContext context) {
        final IntRef intRef = (IntRef)args.getObject(0);
        final List list = (List)args.getObject(1);
        for (int size = list.size(), i = 0; i < size; ++i) {
            final Object value = list.get(i);
            final int n = intRef.element;
            // Example: base 3 and list [a, b] put a at 3 and b at 4, each through both calls; the
            // base is read again on each iteration.
            applier.insertTopDown(n + i, value);
            applier.insertBottomUp(n + i, value);
        }
    }
}
