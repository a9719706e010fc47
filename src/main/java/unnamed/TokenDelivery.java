/*
 * run copies token into the receiver's volatile field, so the write becomes visible to other
 * threads.
 */
package unnamed;

/** Hands one integrity token to its receiver when the receiver's queue runs it. */
public final class TokenDelivery implements Runnable {
    public IntegrityToken token;
    public TokenReceiver receiver;

    @Override
    public void run() {
        receiver.token = token;
    }
}
