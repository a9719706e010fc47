package unnamed;

/** A modifier node that provides modifier-local values (kind 0x8000). */
public interface RemoteNode {
}
