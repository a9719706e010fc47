package unnamed;

/** A modifier node that can take focus (kinds 0x400 and 0x100000). */
public interface FocusTargetNode {
}
