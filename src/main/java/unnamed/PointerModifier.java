package unnamed;

/** A modifier element that takes pointer input (kind 4). */
public interface PointerModifier extends NodeType {
}
