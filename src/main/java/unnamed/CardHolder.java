/*
 * The session object exists from construction; only its connection field starts out null.
 */
package unnamed;

/**
 * Holds the session of the card in the reader; the session holds the connection, null while none
 * is open.
 */
public final class CardHolder {
    public Session session = new Session();

    public static final class Session {
        public CardConnection connection;
    }
}
