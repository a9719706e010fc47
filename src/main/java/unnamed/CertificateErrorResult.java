/*
 * Certificate outcome for the screens that carries only an error code.
 */
package unnamed;

public final class CertificateErrorResult implements CertificateBase {
    public CertificateErrorCode code;

    @Override
    public String toString() {
        return "CertificateError(code=" + code + ")";
    }
}
