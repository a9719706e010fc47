package unnamed;

/** Where opening a card session on a reader connection stands. */
public interface SessionState {
}
