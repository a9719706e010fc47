/*
 * An int buffer: content holds the slots, and size counts those in use.
 */
package unnamed;

public final class GrowableIntArray {
    public int[] content;
    public int size;

    public GrowableIntArray(int capacity) {
        this.content = new int[capacity];
    }
}
