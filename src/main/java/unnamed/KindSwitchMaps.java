/*
 * Lookups read table[constant.ordinal()], so adding or reordering enum constants requires updating
 * the table.
 */
package unnamed;

/**
 * Switch tables by enum ordinal. The text field table gives 1 for the phase whose label rests in
 * the field (UnfocusedEmpty) and 2 for the phases with a floated label.
 */
public final class KindSwitchMaps {
    public static final int[] $SwitchMap$unnamed$TextFieldKind = {2, 1, 2};

    private KindSwitchMaps() {
    }
}
