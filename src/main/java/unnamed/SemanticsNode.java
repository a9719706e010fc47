package unnamed;

/** A modifier node that adds semantics (kind 0x2000). */
public interface SemanticsNode {
}
