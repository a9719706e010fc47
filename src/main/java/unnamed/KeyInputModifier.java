package unnamed;

/** A modifier element that takes key input (kind 0x100). */
public interface KeyInputModifier extends NodeType {
}
