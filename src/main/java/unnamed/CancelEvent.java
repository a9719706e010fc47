package unnamed;

/**
 * The press origin was cancelled without a release.
 */
public final class CancelEvent implements InteractionEvent {
    public final PressEvent origin;

    public CancelEvent(PressEvent origin) {
        this.origin = origin;
    }
}
