/*
 * Three constants whose ordinals follow declaration order: None 0, Cursor 1, Selection 2.
 */
package unnamed;

/**
 * What the text toolbar of a text field is asked to show: nothing, the cursor's actions or the
 * selection's actions.
 */
public enum ToolbarState {
    None,
    Cursor,
    Selection
}
