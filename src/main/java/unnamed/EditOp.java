/*
 * Four mutable offsets; the two ranges can differ in length, such as old 2..5 and new 2..4 when
 * three characters become two.
 */
package unnamed;

/** One change of a text edit: the replaced range in the old text and the new range in the new text. */
public final class EditOp {
    public int oldStart;
    public int oldEnd;
    public int newStart;
    public int newEnd;

    public EditOp(int oldStart, int oldEnd, int newStart, int newEnd) {
        this.oldStart = oldStart;
        this.oldEnd = oldEnd;
        this.newStart = newStart;
        this.newEnd = newEnd;
    }
}
