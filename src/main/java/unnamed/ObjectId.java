/*
 * An indirect object identity, made of an object number and a generation, written as the PDF
 * object header or as reference text. Value equality and a matching hash let it serve as a map
 * key.
 */
package unnamed;

public final class ObjectId {
    public final int number;
    public final int generation;

    public ObjectId(int number, int generation) {
        this.number = number;
        this.generation = generation;
    }

    /**
     * Example: number 12 and generation 0 give "12 0 obj" followed by a newline.
     */
    public String header() {
        return number + " " + generation + " obj\n";
    }

    /**
     * The same pair written as a reference, "12 0 R", with no trailing newline.
     */
    public String reference() {
        return number + " " + generation + " R";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ObjectId)) {
            return false;
        }
        ObjectId that = (ObjectId) other;
        return number == that.number && generation == that.generation;
    }

    @Override
    public int hashCode() {
        // The hash combines both fields, as equals does; for example 12 and 0 give 12*31+0 = 372.
        return Integer.hashCode(number) * 31 + Integer.hashCode(generation);
    }

    @Override
    public String toString() {
        return "ObjectId(number=" + number + ", generation=" + generation + ")";
    }
}
