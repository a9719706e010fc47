package unnamed;

/**
 * The value a SourceNode reads from; elements compare it by identity.
 */
public interface ReaderContext {
}
