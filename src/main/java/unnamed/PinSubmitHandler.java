/*
 * Forwards the PIN and the remember flag unchanged to loadIdentityImage and returns its result;
 * the field must be set before apply.
 */
package unnamed;

/** A PIN entered in the pairing screen's dialog: hands it to the identity image loader. */
public final class PinSubmitHandler implements BinaryAction {
    public final byte kind;
    public BinaryAction loadIdentityImage;

    public PinSubmitHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object pin, Object remember) {
        return loadIdentityImage.apply(pin, remember);
    }
}
