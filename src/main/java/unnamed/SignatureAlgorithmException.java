/*
 * A checked exception that carries a settable SignatureErrorCode beside its message.
 */
package unnamed;

public final class SignatureAlgorithmException extends Exception {
    public SignatureErrorCode errorCode;

    public SignatureAlgorithmException(String message) {
        super(message);
    }
}
