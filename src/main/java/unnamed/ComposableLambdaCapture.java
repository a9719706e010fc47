/*
 * Holds captured arguments for a two-argument callback that forwards all of them to
 * CardReaderScreens.ShowPairingDialogs, with the first argument as its Scope. The fields must be
 * set before apply runs, because their values are read at that moment.
 */
package unnamed;

import kotlin.Unit;

import java.util.List;

public final class ComposableLambdaCapture implements BinaryAction {
    public BinaryAction subContent;
    public Action trailing;
    public Action background;
    public boolean expanded;
    public boolean checked;
    public Transformer onClick;
    public boolean enabled;
    public MetadataRepo shape;
    public Action trailingIcon;
    public List items;
    public String title;
    public Action leadingIcon;

    @Override
    public final Object apply(Object a, Object b) {
        String str = title;
        boolean z = enabled;
        boolean z2 = checked;
        boolean z3 = expanded;
        Action action = leadingIcon;
        Action action2 = trailingIcon;
        BinaryAction binaryAction = subContent;
        Action action3 = background;
        MetadataRepo shapeSpec = shape;
        List list = items;
        Transformer transformer = onClick;
        Action action4 = trailing;
        ((Integer) b).getClass();
        // The second argument is cast to Integer and null-checked, but its value is not passed on;
        // the last argument comes from updateChangedFlags.
        CardReaderScreens.ShowPairingDialogs(str, z, z2, z3, action, action2, binaryAction, action3, shapeSpec, list, transformer, action4, (Scope) a, OffsetPacker.updateChangedFlags(134217729));
        return Unit.INSTANCE;
    }
}
