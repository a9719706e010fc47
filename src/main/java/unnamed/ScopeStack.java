package unnamed;

/**
 * The pending updates of provided values of a composer.
 */
public interface ScopeStack {
}
