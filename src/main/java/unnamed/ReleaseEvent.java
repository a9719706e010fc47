/*
 * An interaction event that pairs a release with the press it ends.
 */
package unnamed;

/**
 * The press origin was released.
 */
public final class ReleaseEvent implements InteractionEvent {
    public final PressEvent origin;

    public ReleaseEvent(PressEvent origin) {
        this.origin = origin;
    }
}
