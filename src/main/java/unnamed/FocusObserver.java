package unnamed;

/** A modifier node that observes focus changes below it (kind 0x1000). */
public interface FocusObserver {
}
