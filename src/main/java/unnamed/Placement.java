/*
 * The single flag is fixed at construction; the class is not final, so other placements can extend
 * it.
 */
package unnamed;

/**
 * Where a text field's label goes: attached to the field, floating into the outline or the top
 * of the container when the field is focused or filled.
 */
public class Placement {
    public final boolean alwaysMinimize;

    public Placement(boolean alwaysMinimize) {
        this.alwaysMinimize = alwaysMinimize;
    }
}
