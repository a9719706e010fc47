/*
 * Describes a modifier node that writes semantics into a setter and can ask for its subtree's
 * semantics to be merged or dropped; both default to neither.
 */
package unnamed;

/**
 * A modifier node that contributes semantics properties.
 */
public interface SemanticsModifier {
    void applySemantics(ThemeSetter semantics);

    /** Whether this node's descendants' semantics merge into it. */
    default boolean shouldMerge() {
        return false;
    }

    /** Whether this node's descendants' semantics are dropped. */
    default boolean shouldClear() {
        return false;
    }
}
