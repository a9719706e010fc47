package unnamed;

/** One drag-and-drop session over a text field, from its start to its end. */
public final class DropSession {
}
