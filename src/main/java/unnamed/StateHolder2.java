/*
 * Plain holder for one public, mutable SourceFormat reference, with no behavior.
 */
package unnamed;

public final class StateHolder2 {
    public SourceFormat state;
}
