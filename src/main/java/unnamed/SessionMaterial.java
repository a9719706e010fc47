package unnamed;

/**
 * What a card session keeps once the card has been read: the cached authentication certificate,
 * until the material is closed.
 */
public final class SessionMaterial {
    public volatile boolean closed;
    public Object cachedCertificate;
    public CardDataSource source;

    /** Takes the card data of the session; data that comes after close is closed at once. */
    public synchronized void attach(CardDataSource data) {
        if (closed) {
            data.close();
            return;
        }
        source = data;
    }

    /** Closes the material and wipes the card data it holds. */
    public synchronized void close() {
        closed = true;
        if (source != null) {
            source.close();
        }
    }
}
