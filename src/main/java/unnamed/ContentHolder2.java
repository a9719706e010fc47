package unnamed;

/**
 * Mutable holder for one ZendaVelBridge reference that may be reassigned.
 */
public final class ContentHolder2 {
    public ZendaVelBridge content;
}
