/*
 * Keeps the latest value in an immutable Record that each update replaces. Once disposed is set,
 * updates are ignored and the last record stays.
 */
package unnamed;

/** A watched value until it is disposed: current() is the latest record, NONE before any value. */
public final class ObservedHandle {
    /**
     * A unique sentinel, so a stored null can be told apart from no value yet.
     */
    public static final Object NONE = new Object();

    public Record record = new Record(NONE);
    public boolean disposed;

    public Record current() {
        return record;
    }

    public void update(Object payload) {
        if (!disposed) {
            record = new Record(payload);
        }
    }

    public static final class Record {
        public final Object payload;

        public Record(Object payload) {
            this.payload = payload;
        }
    }
}
