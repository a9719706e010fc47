/*
 * Records a focus loss and keeps the focus event it ends, so the two can be paired.
 */
package unnamed;

/**
 * A component lost the focus it gained in origin.
 */
public final class UnfocusEvent implements InteractionEvent {
    public final FocusEvent origin;

    public UnfocusEvent(FocusEvent origin) {
        this.origin = origin;
    }
}
