/*
 * Two constants that select what form the signing input takes.
 */
package unnamed;

/** What the card is given to sign: the message itself (up to 1 MiB) or its 48-byte SHA-384 digest. */
public enum DataMode {
    MESSAGE,
    DIGEST
}
