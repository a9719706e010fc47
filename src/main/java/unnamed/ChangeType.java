/*
 * The three kinds of text edit: insert, delete and replace.
 */
package unnamed;

/**
 * What a text change did: inserted, deleted or replaced text.
 */
public enum ChangeType {
    Insert,
    Delete,
    Replace
}
