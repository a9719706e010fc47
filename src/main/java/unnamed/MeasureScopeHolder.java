/*
 * Implements Holder by keeping one settable Mutable in scope.
 */
package unnamed;

public final class MeasureScopeHolder implements Holder {
    public Mutable scope;
}
