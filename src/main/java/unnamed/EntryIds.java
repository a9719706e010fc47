/*
 * Compares two ids for equality by their long values.
 */
package unnamed;

public final class EntryIds {
    private EntryIds() {
    }

    public static boolean same(long first, long second) {
        return first == second;
    }
}
