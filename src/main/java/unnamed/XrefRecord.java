/*
 * Immutable row; toString prints both fields, and a null entry prints as null.
 */
package unnamed;

/** One row of a cross-reference section: the object number and where it lives (null when free). */
public final class XrefRecord {
    public final int objectNumber;
    public final XrefEntry entry;

    public XrefRecord(int objectNumber, XrefEntry entry) {
        this.objectNumber = objectNumber;
        this.entry = entry;
    }

    @Override
    public String toString() {
        return "XrefRecord(objectNumber=" + objectNumber + ", entry=" + entry + ")";
    }
}
