/*
 * An immutable record of one position; key is a boxed Integer and so may be null, unlike index.
 */
package unnamed;

/**
 * A position in paged content: its index, the value there, and the cursor key it was loaded with.
 */
public final class PageMarker {
    public final int index;
    public final Object value;
    public final Integer key;

    public PageMarker(int index, Object value, Integer key) {
        this.index = index;
        this.value = value;
        this.key = key;
    }
}
