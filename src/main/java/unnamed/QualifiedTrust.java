/*
 * Groups the certificate lists and material collector that a qualified validation uses, all in
 * mutable fields; the constructor sets only kind.
 */
package unnamed;

import java.util.ArrayList;

/** The trust a qualified PDF is validated against: configured CA and LTV certificates (DER) and the collector of validation material. */
public final class QualifiedTrust {
    public final byte kind;
    public ValidationMaterialCollectorDependencies dependencies;
    public ArrayList caCertificateBlobs;
    public ArrayList ltvCertificateBlobs;
    public PdfValidationMaterialCollector materialCollector;

    public QualifiedTrust(byte kind) {
        this.kind = kind;
    }
}
