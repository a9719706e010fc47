package unnamed;

/**
 * The focus group node of a layout node that hosts an Android view; focus entering the group is
 * passed into the view.
 */
public class FocusViewNode extends ModifierNode {
}
