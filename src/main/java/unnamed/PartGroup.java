/*
 * Groups four mutable references, none of which is set at construction, so each starts null.
 */
package unnamed;

/**
 * A source, a target and their options, with a marker.
 */
public final class PartGroup {
    public SourcePart source;
    public TargetPart target;
    public OptionPart options;
    public Marker marker;
}
