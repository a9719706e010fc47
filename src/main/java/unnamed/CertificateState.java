/*
 * Shared certificate state: observable bytes that start as null, and a volatile connection that
 * lookups read it from.
 */
package unnamed;

/**
 * The card's authentication certificate as far as it is known: the stored DER bytes (null until
 * read) and the card connection a lookup reads them from.
 */
public final class CertificateState {
    public final MutableState bytes = StateFactories.mutableStateOf(null);
    public volatile CardConnection connection;
}
