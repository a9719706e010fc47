package unnamed;

/** A modifier node that supplies parent data to its layout node (kind 0x40). */
public interface RelayoutNode {
}
