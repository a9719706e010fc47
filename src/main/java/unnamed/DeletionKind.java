/*
 * Four plain constants with no fields or methods; declaration order fixes their ordinal values.
 */
package unnamed;

/**
 * How a deletion was made: not by the user's keys, towards the start (backspace), towards the end
 * (delete), or inside a selection.
 */
public enum DeletionKind {
    NotByUser,
    Start,
    End,
    Inner
}
