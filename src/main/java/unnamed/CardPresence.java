/*
 * A two-state flag, PRESENT or NOT_PRESENT, with no further data.
 */
package unnamed;

/**
 * Whether a card sits in the selected reader.
 */
public enum CardPresence {
    PRESENT,
    NOT_PRESENT
}
