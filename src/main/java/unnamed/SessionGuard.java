package unnamed;

/** Owns the card data of one contactless session and closes it with the session. */
public final class SessionGuard implements AutoCloseable {
    public final int kind;
    public CardDataSource material;
    public boolean closed;

    public SessionGuard(int kind) {
        this.kind = kind;
    }

    public synchronized void attach(CardDataSource source) {
        if (closed) {
            source.close();
            return;
        }
        this.material = source;
    }

    public synchronized boolean isClosed() {
        return closed || (material != null && material.closed);
    }

    @Override
    public synchronized void close() {
        closed = true;
        if (material != null) {
            material.close();
            material = null;
        }
    }
}
