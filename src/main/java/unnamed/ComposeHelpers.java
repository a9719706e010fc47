/*
 * Holds the role-to-widget-class mapping and the text field layouts. Both field layouts build one
 * FieldLayoutPolicy, fill in its flags and emit a node whose children are the slots in a fixed
 * order, each wrapped in a node of its own. The policy kind is 2 for outlined and 1 for filled,
 * and only the outlined one carries the label-size callback.
 */
package unnamed;

/**
 * Helpers of the material text fields and of accessibility roles.
 */
public final class ComposeHelpers {
    private ComposeHelpers() {
    }

    /** The Android widget class name reported for a role; tabs have none. */
    public static String roleClassName(int role) {
        // Role 4 and any number outside 0..7 fall to the default.
        switch (role) {
            case 0:
                return "android.widget.Button";
            case 1:
                return "android.widget.CheckBox";
            case 2:
                return "android.widget.Switch";
            case 3:
                return "android.widget.RadioButton";
            case 5:
                return "android.widget.ImageView";
            case 6:
                return "android.widget.Spinner";
            case 7:
                return "android.widget.NumberPicker";
            default:
                return null;
        }
    }

    /**
     * Lays out an outlined text field: the outline container behind, the label crossing its top
     * edge when floated (onLabelMeasured is told the label's size for the outline's gap), the
     * text field, trailing icon, and supporting text below. Leading icon, placeholder, prefix and
     * suffix are not used by the app's fields.
     */
    public static void OutlinedFieldLayout(BinaryAction textField, BinaryAction leading, Content label, BinaryAction placeholder,
            Content trailing, BinaryAction prefix, BinaryAction suffix, boolean singleLine, Placement labelPosition,
            LabelProgressProvider progress, Transformer onLabelMeasured, Content container, Content supporting,
            PaddingProvider padding, Scope composer, int changed, int changed1) {
        FieldLayoutPolicy policy = new FieldLayoutPolicy((byte) 2);
        policy.onLabelMeasured = onLabelMeasured;
        fieldLayout(policy, textField, label, trailing, container, supporting, singleLine, progress, padding, composer);
    }

    /**
     * Lays out a filled text field: the container behind, the label floating into the top padding,
     * the text field under it, trailing icon, and supporting text below.
     */
    public static void FilledFieldLayout(BinaryAction textField, Content label, BinaryAction leading, BinaryAction placeholder,
            Content trailing, BinaryAction prefix, BinaryAction suffix, boolean singleLine, Placement labelPosition,
            LabelProgressProvider progress, Content container, Content supporting, PaddingProvider padding, Scope composer,
            int changed, int changed1) {
        fieldLayout(new FieldLayoutPolicy((byte) 1), textField, label, trailing, container, supporting, singleLine, progress, padding, composer);
    }

    private static void fieldLayout(FieldLayoutPolicy policy, BinaryAction textField, BinaryAction label, BinaryAction trailing,
            BinaryAction container, BinaryAction supporting, boolean singleLine, LabelProgressProvider progress,
            PaddingProvider padding, Scope composer) {
        // The flags are set before the children are emitted because absent label, trailing and
        // supporting slots are skipped, so only the flags tell the policy which child index is
        // which; with no label, the trailing icon is child 2.
        policy.hasLabel = label != null;
        policy.hasTrailing = trailing != null;
        policy.hasSupporting = supporting != null;
        policy.singleLine = singleLine;
        policy.progress = progress;
        policy.padding = padding;
        layoutNode(policy, composer, () -> {
            // Container and text field are always emitted, so they are always children 0 and 1.
            slot(container, composer);
            slot(textField, composer);
            if (label != null) {
                slot(label, composer);
            }
            if (trailing != null) {
                slot(trailing, composer);
            }
            if (supporting != null) {
                slot(supporting, composer);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    private static void slot(BinaryAction content, Scope composer) {
        // Each slot gets its own node with a kind-0 policy, so a slot emitting several nodes still
        // reaches the field policy as one measurable.
        layoutNode(new FieldLayoutPolicy((byte) 0), composer, () -> content.apply(composer, 0));
    }

    /** Emits a layout node measured by policy, with the nodes children emits inside it. */
    private static void layoutNode(MeasurePolicy policy, Scope composer, Action children) {
        composer.startReusableNode();
        // When inserting, a new node is created with the layout node constructor; on recomposition
        // the node already at this point is reused.
        if (composer.inserting) {
            composer.createNode(LayoutNode.CONSTRUCTOR);
        } else {
            composer.useNode();
        }
        composer.apply(policy, (node, value) -> {
            ((LayoutNode) node).measurePolicy = (MeasurePolicy) value;
            return kotlin.Unit.INSTANCE;
        });
        // Children are emitted between the policy update and endNode, so they become this node's
        // children.
        children.invoke();
        composer.endNode();
    }

    /** The text range start..end, packed as a long. */
    public static long textRange(int start, int end) {
        // Start and end go to OffsetPacker as given, with no ordering check, so end may be less
        // than start.
        return OffsetPacker.pack(start, end);
    }
}
