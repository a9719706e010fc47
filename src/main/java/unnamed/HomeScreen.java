/*
 * Seven destinations; reordering them changes which tab branch each ordinal selects.
 */
package unnamed;

/**
 * The screen the main activity shows; its ordinal picks the branch of the tab switch in
 * CardReaderScreens.
 */
public enum HomeScreen {
    HOME,
    VERIFY,
    SIGN,
    PAIRING,
    PERSON,
    CARD_MANAGEMENT,
    DIAGNOSTICS
}
