package unnamed;

/** A modifier element whose kinds calculateNodeKindFromType reads. */
public interface NodeType {
}
