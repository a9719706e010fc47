package unnamed;

public final class CertificateErrorResult {
    public CertificateErrorCode code;

    @Override
    public String toString() {
        return "CertificateError(code=" + code + ")";
    }
}
