package unnamed;

/**
 * What a card session keeps once the card has been read: the cached authentication certificate,
 * until the material is closed.
 */
public final class SessionMaterial {
    public volatile boolean closed;
    public Object cachedCertificate;
}
