package unnamed;

/** Produces pointer events to a handler that awaits them. */
public interface EventProducer {
}
