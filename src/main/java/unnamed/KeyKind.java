/*
 * The two input forms a signing request can take: the message or a digest.
 */
package unnamed;

/** Whether the card gets the message itself or a digest already made of it. */
public enum KeyKind {
    MESSAGE,
    PREHASHED
}
