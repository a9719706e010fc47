/*
 * complete sets value and completed together under the object's lock, then wakes every thread
 * waiting on it; once completed, it returns false and keeps the first value.
 */
package unnamed;

/**
 * A one-shot completion: the first value given wins, later ones are ignored.
 */
public final class HashKey {
    public boolean completed;
    public Object value;

    public synchronized boolean complete(Object value) {
        if (completed) {
            return false;
        }
        this.value = value;
        this.completed = true;
        notifyAll();
        return true;
    }
}
