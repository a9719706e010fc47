/*
 * onResult always lets PinCommand handle the result first, then runs pinCallback only for a
 * SuccessResult3, so the callback comes after the base handling; hash1 and hash2 are assigned from
 * outside.
 */
package unnamed;

/**
 * A PinCommand for setting the card's PINs from one current code; on success it also runs the
 * dialog's PIN callback.
 */
public final class PinRequestArgs extends PinCommand implements TagCallback {
    public byte[] hash1;
    public byte[] hash2;
    public Action pinCallback;

    public PinRequestArgs() {
        super((byte) 2);
    }

    @Override
    public void onResult(Object result) {
        super.onResult(result);
        if (result instanceof SuccessResult3 && pinCallback != null) {
            pinCallback.invoke();
        }
    }
}
