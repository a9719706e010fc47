package unnamed;

/** A modifier node that observes the layout node's coordinates (kind 0x20). */
public interface ModifierObserver {
}
