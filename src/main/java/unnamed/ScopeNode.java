package unnamed;

/**
 * The reader a composer reads its groups through.
 */
public interface ScopeNode {
}
