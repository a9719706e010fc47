/*
 * Adds the root target to the invalidator it inherits; callers must check rootFocusNode for null.
 */
package unnamed;

/**
 * The focus state of an owner: the focus target at the root of its node tree, null until one is
 * set.
 */
public final class FocusOwnerState extends FocusOwnerHolder {
    public FocusTarget rootFocusNode;
}
