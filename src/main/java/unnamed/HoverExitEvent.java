/*
 * Holds a reference to its enter event, so the two can be paired.
 */
package unnamed;

/**
 * The pointer left the component it entered in origin.
 */
public final class HoverExitEvent implements InteractionEvent {
    public final HoverEnterEvent origin;

    public HoverExitEvent(HoverEnterEvent origin) {
        this.origin = origin;
    }
}
