package unnamed;

/** One entry recorded in a slot group. */
public final class SlotEntry {
}
