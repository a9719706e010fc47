/*
 * Holds one shared range constant, built once from the bounds 33 and 126.
 */
package unnamed;

public abstract class AsciiCharacters {

    public static final HttpStatusRange PRINTABLE_ASCII_RANGE;
    static {
        PRINTABLE_ASCII_RANGE = new HttpStatusRange(33, 126, 1);
    }

}
