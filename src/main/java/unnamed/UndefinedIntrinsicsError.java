/*
 * An error object that also serves as a measure policy, chosen by its kind byte. Kind 0 sizes the
 * layout to its children within the constraints and places them through a transformer; any other
 * kind throws when measured. UNDEFINED_INTRINSICS is the shared kind 0 instance.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.List;

public final class UndefinedIntrinsicsError extends BaseError {

    public static final UndefinedIntrinsicsError UNDEFINED_INTRINSICS = new UndefinedIntrinsicsError("Undefined intrinsics block and it is required", (byte) 0);
    public final byte kind;

    public UndefinedIntrinsicsError(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public final MeasureResult measure(MeasureScope ru, List list, long l) {
        switch (kind){
            case 0:
                MeasureResult qu;
                // With no children, the layout takes the constraints' minimum width and height.
                if (list.size() == 0) {
                    qu = ru.layout(Constraints.minWidth(l), Constraints.minHeight(l), Alignments.EMPTY, new EmptyLayoutBlock((byte) 21));
                } else if (list.size() == 1) {
                    // With one child, it is measured with the incoming constraints, and the layout
                    // size is the child's size passed through constrainWidth and constrainHeight.
                    Placeable oc = ((ViewContract) list.get(0)).measure(l);
                    int g = Constraints.constrainWidth(oc.width, l);
                    int f = Constraints.constrainHeight(oc.height, l);
                    SingleItemTransformer m = new SingleItemTransformer((byte) 6);
                    m.placeable = oc;
                    // The fence keeps the store of the placeable ordered before any later store
                    // that publishes the transformer, so another thread never sees the transformer
                    // without its placeable.
                    VarHandle.storeStoreFence();
                    qu = ru.layout(g, f, Alignments.EMPTY, m);
                } else {
                    // the size is the largest child size within the constraints
                    ArrayList list1 = new ArrayList(list.size());
                    int size = list.size();
                    int i = 0;
                    int i1 = 0;
                    int i2 = 0;
                    // Width and height are maximised independently: children of 40x10 and 20x30
                    // give 40x30 before the constraints apply.
                    for (; i < size; i++) {
                        Placeable oc = ((ViewContract) list.get(i)).measure(l);
                        i1 = Math.max(oc.width, i1);
                        i2 = Math.max(oc.height, i2);
                        list1.add(oc);
                    }
                    int g = Constraints.constrainWidth(i1, l);
                    int f = Constraints.constrainHeight(i2, l);
                    ListTransformer a = new ListTransformer((byte) 1);
                    a.items = list1;
                    VarHandle.storeStoreFence();
                    qu = ru.layout(g, f, Alignments.EMPTY, a);
                }
                return qu;
            default:
                throw new IllegalStateException("Undefined measure and it is required");
        }
    }
}
