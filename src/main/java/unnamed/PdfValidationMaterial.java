/*
 * The lists are untyped and no field is checked, so each may be null until it is filled.
 */
package unnamed;

import java.util.ArrayList;

/** Validation material for a PDF's document security store: certificates, OCSP responses and CRLs. */
public final class PdfValidationMaterial {
    public byte[] signerCertificate;
    public ArrayList certificates;
    public ArrayList ocspResponses;
    public ArrayList crls;
}
