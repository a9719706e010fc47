package unnamed;

/** A modifier element that sets focus properties (kind 0x10). */
public interface FocusPropertiesModifier extends NodeType {
}
