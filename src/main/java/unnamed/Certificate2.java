/*
 * Value type wrapping a single CertificateErrorCode and equal when both kinds are the same
 * reference; hashCode delegates to kind and so throws NullPointerException while kind is null.
 */
package unnamed;

public final class Certificate2 implements CertificateBase {

    public CertificateErrorCode kind;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Certificate2)) {
            return false;
        } else {
            Certificate2 certificate = (Certificate2) obj;
            return this.kind == certificate.kind;
        }
    }

    @Override
    public final int hashCode() {
        return this.kind.hashCode();
    }

    @Override
    public final String toString() {
        return "Certificate(kind=" + this.kind + ")";
    }
}
