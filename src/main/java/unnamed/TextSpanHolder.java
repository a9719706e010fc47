/*
 * Base for span finders whose subclasses compute start and end ranges around a cursor over the
 * stored text.
 */
package unnamed;

public abstract class TextSpanHolder {
    public String text;

    public final int[] range = new int[2];

    public abstract int[] computeStart(int cursor);

    public abstract int[] computeEnd(int cursor);

    /**
     * Returns the one shared range array, so each call overwrites the previous result; negative or
     * equal bounds give null, e.g. (3, 3) returns null.
     */
    public final int[] rangeOf(int startIndex, int endIndex) {
        if (startIndex >= 0 && endIndex >= 0 && startIndex != endIndex) {
            int[] range = this.range;
            range[0] = startIndex;
            range[1] = endIndex;

            return range;
        }
        return null;
    }

    public final String getText() {
        String text = this.text;
        // Reading text before it is set throws through throwUninitialized.
        if (text == null) {
            ObjectUtils.throwUninitialized("text");
            throw null;
        }
        return text;
    }
}
