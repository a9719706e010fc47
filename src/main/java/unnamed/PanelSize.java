/*
 * Three fixed keypad key sizes, each a width and a height in dp, growing from SMALL (56 by 40) to
 * LARGE (88 by 56).
 */
package unnamed;

/** The size of a PIN keypad panel: the width and height of its keys, in dp. */
public enum PanelSize {
    SMALL(56.0F, 40.0F),
    MEDIUM(72.0F, 48.0F),
    LARGE(88.0F, 56.0F);

    public final float keyWidth;
    public final float keyHeight;

    PanelSize(float keyWidth, float keyHeight) {
        this.keyWidth = keyWidth;
        this.keyHeight = keyHeight;
    }
}
