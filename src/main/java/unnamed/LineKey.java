/*
 * Holds only the merge function; without an equals of its own, keys compare by identity.
 */
package unnamed;

/** An alignment line; merger combines two positions of the line (Integer, Integer) into one. */
public class LineKey {
    public final BinaryAction merger;

    public LineKey(BinaryAction merger) {
        this.merger = merger;
    }
}
