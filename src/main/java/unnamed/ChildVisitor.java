/*
 * Single-method callback that is handed a FocusState scope to act on.
 */
package unnamed;

/** A modifier node that sets focus properties for the focus targets below it (kind 0x800). */
public interface ChildVisitor {
    void visitChildren(FocusState scope);
}
