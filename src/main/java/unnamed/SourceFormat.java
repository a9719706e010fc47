package unnamed;

/**
 * The state kept in a StateHolder2.
 */
public interface SourceFormat {
}
