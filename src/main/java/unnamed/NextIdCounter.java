/*
 * Hands out ids 0 to 255 in turn, wrapping 255 back to 0.
 */
package unnamed;

public final class NextIdCounter {
    public int counter;

    public final synchronized int nextId() {
        int id = this.counter;
        this.counter = id + 1 & 0xff;
        return id;
    }
}
