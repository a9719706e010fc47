package unnamed;

/**
 * The content a ContentReaderNode reads; elements compare it by identity.
 */
public interface ContentSource {
}
