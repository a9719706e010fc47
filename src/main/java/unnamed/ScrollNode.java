package unnamed;

/** A modifier node that takes part in relayout when scrolled (kind 0x80). */
public interface ScrollNode {
}
