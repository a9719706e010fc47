/*
 * Decides whether this certificate may vouch for another chain member at a given instant. A
 * matching rootHash authorizes at once. Otherwise a non-CA certificate with OCSP-signing usage
 * that passes ChainChecks.checkIssuerAt is authorized only if it carries an OCSP no-check
 * extension whose value is an empty NULL, and else needs a revocation check. Every other case is
 * unauthorized. close wipes rootHash and closes the shared facts resource.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;

public final class CertChainVerifier implements AutoCloseable {
    /**
     * Encoded bytes compared between verifiers and also parsed as the certificate's DER structure
     * in isAuthorized.
     */
    public byte[] rootHash;
    public CertificateFacts resource;
    public X509Certificate certificate;

    /**
     * Both instant and other's rootHash are null-checked up front through getClass, so a null
     * fails before any comparison.
     */
    public final AuthStatus isAuthorized(CertChainVerifier other, Instant instant) {
        byte[] rootHash = this.rootHash;
        instant.getClass();
        byte[] otherHash = other.rootHash;
        otherHash.getClass();
        // MessageDigest.isEqual compares without stopping at the first differing byte, and true
        // here skips every later check.
        if (MessageDigest.isEqual(rootHash, otherHash)) {
            return AuthStatus.AUTHORIZED;
        }
        X509Certificate certificate = this.certificate;
        // getBasicConstraints returns -1 only for a certificate that is not a CA, so CA
        // certificates fall through to UNAUTHORIZED.
        if (certificate.getBasicConstraints() == -1 && ChainChecks.checkIssuerAt(rootHash, otherHash, instant)) {
            List<String> extendedKeyUsage = null;
            try {
                // A parse error leaves the usage list null, which is treated like a missing
                // OCSP-signing usage.
                extendedKeyUsage = certificate.getExtendedKeyUsage();
            } catch (CertificateParsingException ex) {}
            // OCSP signing extended key usage
            if (extendedKeyUsage != null && extendedKeyUsage.contains("1.3.6.1.5.5.7.3.9")) {
                // A null keyUsage means the extension is absent, and that also passes this check.
                boolean[] keyUsage = certificate.getKeyUsage();
                // digitalSignature key usage bit
                if (keyUsage == null || ObjectUtils.areEqual(ByteArrays.elementOrNull(keyUsage, 0), Boolean.TRUE)) {
                    byte[] noCheckValue = null;
                    try {
                        // Expects one outer SEQUENCE (tag 48) filling the whole buffer, holding a
                        // SEQUENCE, a SEQUENCE and a BIT STRING (tag 3) with nothing after; the
                        // extension is searched only inside the first inner SEQUENCE.
                        DerReader parser = new DerReader(0, rootHash.length, rootHash);
                        DerTag seqTag = SignatureFactory.readTag(parser, 48);
                        if (seqTag != null && parser.isComplete()) {
                            DerReader reader = parser.slice(seqTag);
                            DerTag certSeq = SignatureFactory.readTag(reader, 48);
                            if (certSeq != null) {
                                if (SignatureFactory.readTag(reader, 48) != null) {
                                    if (SignatureFactory.readTag(reader, 3) != null) {
                                        if (reader.isComplete()) {
                                            // OCSP no-check extension
                                            noCheckValue = SignatureFactory.findExtension(reader.slice(certSeq), OidEncoder.encode("1.3.6.1.5.5.7.48.1.5"));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (RuntimeException ex) {}
                    // Any RuntimeException while parsing leaves noCheckValue null, so the result
                    // becomes REVOCATION_CHECK_REQUIRED rather than an error.
                    boolean result = false;
                    if (noCheckValue != null) {
                        try {
                            DerReader parser = new DerReader(0, noCheckValue.length, noCheckValue);
                            DerTag tag = parser.parseHeader();
                            DerTag header = tag != null && parser.isComplete() ? tag : null;
                            // the extension value must be an empty NULL
                            if (header != null && header.tag == 5 && header.start == header.end) {
                                result = true;
                            } else {
                                result = false;
                            }
                        } finally {
                            // The extension bytes are zeroed in finally, so they are cleared even
                            // if header parsing throws.
                            Arrays.fill(noCheckValue, 0, noCheckValue.length, (byte) 0);
                        }
                    }
                    return result ? AuthStatus.AUTHORIZED : AuthStatus.REVOCATION_CHECK_REQUIRED;
                }
            }
        }
        return AuthStatus.UNAUTHORIZED;
    }

    @Override
    public final void close() {
        // rootHash is wiped before resource is closed; if the wipe throws, the resource stays
        // open.
        ByteArrays.wipe(rootHash);
        resource.close();
    }
}
