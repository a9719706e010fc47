/*
 * token is volatile, so other threads see the latest delivered value.
 */
package unnamed;

/** Receives an integrity token through its queue; the delivered token is kept here. */
public class TokenReceiver {
    public TaskQueue queue;
    public volatile IntegrityToken token;
}
