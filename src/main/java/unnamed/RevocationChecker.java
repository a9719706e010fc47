package unnamed;

import android.view.View;
import android.view.ViewParent;

import java.lang.invoke.VarHandle;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public abstract class RevocationChecker {

    /**
     * Tries OCSP first, then CRLs, returning the first verified response copied into a
     * ByteArrayWiper. A revoked certificate surfaces as PathException from either path; when
     * neither yields a response, the failure reason depends on whether OCSP stopped for lack of a
     * nonce.
     */
    public static ByteArrayWiper checkRevocation(
            byte[] certDer,
            CertificateFacts cert,
            byte[] issuerDer,
            Instant now,
            ValidationMaterialCollectorDependencies deps
    ) throws PathException, RevocationCheckException {
        Objects.requireNonNull(now);
        Objects.requireNonNull(deps);
        QueryContext ctx = new QueryContext();
        ctx.certificateDer = certDer;
        ctx.certificate = cert;
        ctx.issuerDer = issuerDer;
        ctx.now = now;
        ctx.dependencies = deps;
        // Publishes the context fields before the context is handed to the queries below.
        VarHandle.storeStoreFence();

        CertificateFacts issuerCert = null;
        try {
            issuerCert = CertParser.parse(issuerDer);
        } catch (RuntimeException e) {
            // an unparsable issuer is reported as malformed below
        }
        if (issuerCert == null) {
            throw new RevocationCheckException(PathReason.CERTIFICATE_MALFORMED, null);
        }
        // The parsed issuer is closed on both the normal and the throwing path, with the original
        // throwable passed along on failure.
        ValidationResult ocsp;
        try {
            ocsp = checkOcsp(ctx, issuerCert);
        } catch (Throwable t) {
            ObjectUtils.closeFinally(issuerCert, t);
            throw t;
        }
        ObjectUtils.closeFinally(issuerCert, null);
        ByteArrayWiper ocspResponse = (ByteArrayWiper) ocsp.value;
        if (ocspResponse != null) {
            return ocspResponse;
        }
        ByteArrayWiper crl = checkCrl(ctx);
        if (crl != null) {
            return crl;
        }
        // The flag is set only when nonce generation failed, so that case is reported apart from
        // plain unreachability.
        if (ocsp.flag) {
            throw new RevocationCheckException(PathReason.RANDOM_UNAVAILABLE, null);
        }
        throw new RevocationCheckException(PathReason.REVOCATION_UNAVAILABLE, null);
    }

    /**
     * Tries at most three distinct OCSP URLs in order. A found response ends the search, a missing
     * nonce stops it at once with the flag set, and an unknown result moves on to the next URL.
     */
    private static ValidationResult checkOcsp(QueryContext ctx, CertificateFacts issuer) throws PathException, RevocationCheckException {
        for (String url : uniqueUris(ctx.certificate.accessLocations.ocspUrls, 3)) {
            QueryResult result = queryOcsp(ctx, issuer, url);
            if (result instanceof FoundResult) {
                ByteArrayWiper response = ((FoundResult) result).response;
                Objects.requireNonNull(response);
                return new ValidationResult(response, false);
            } else {
                if (result.equals(NotFoundResult.INSTANCE)) {
                    return new ValidationResult(null, true);
                } else if (!result.equals(UnknownResult.INSTANCE)) {
                    // Any result other than the three known kinds is treated as an error.
                    throw new DefaultException();
                }
            }
        }
        return new ValidationResult(null, false);
    }

    /**
     * Tries at most three distinct distribution points and returns the first list that verifies,
     * or null if none does. A list proving revocation aborts the whole check rather than falling
     * through to the next point.
     */
    private static ByteArrayWiper checkCrl(
            QueryContext ctx
    ) throws PathException, RevocationCheckException {
        for (String uri : uniqueUris(ctx.certificate.accessLocations.crlUrls, 3)) {
            ValidationMaterialCollectorDependencies deps = ctx.dependencies;
            byte[] der = null;
            try {
                der = deps.fetcher.fetch(uri, RequestKind.REVOCATION_LIST);
            } catch (Exception e) {
                // an unreachable distribution point is skipped
            }
            if (der == null) {
                continue;
            }
            try {
                VerifiedList crl;
                try {
                    crl = CrlValidator.verify(
                            der,
                            ctx.certificateDer,
                            ctx.issuerDer,
                            ctx.now
                    );
                } catch (CrlException e) {
                    if (e.reason == CrlError.REVOKED) {
                        throw new PathException();
                    }
                    // Any other verification failure just moves on to the next distribution point.
                    continue;
                }
                ByteArrayWiper wiper;
                try {
                    PathMode mode = PathMode.REVOCATION_LIST;
                    if (crl.closed) {
                        throw new IllegalStateException("verified revocation list is closed");
                    }
                    byte[] encoded = (byte[]) crl.encoded;
                    // The encoded bytes are copied before the verified list is closed, so the
                    // returned wiper stays valid afterwards.
                    byte[] copy = Arrays.copyOf(encoded, encoded.length);
                    wiper = new ByteArrayWiper((byte) 0);
                    wiper.mode = mode;
                    wiper.data = copy;
                    VarHandle.storeStoreFence();
                } catch (Throwable t) {
                    ObjectUtils.closeFinally(crl, t);
                    throw t;
                }
                ObjectUtils.closeFinally(crl, null);
                return wiper;
            } finally {
                // The fetched bytes are zeroed whether the list verified, failed or threw.
                Arrays.fill(der, 0, der.length, (byte) 0);
            }
        }
        return null;
    }

    /**
     * Walks up from the given view through its ancestors and returns the first
     * {@link ViewTreeOwner} stored as a view tag, or null if there is none.
     */
    public static final ViewTreeOwner findViewTreeOwner(View view) {
        Objects.requireNonNull(view);
        while (view != null) {
            // The tag is read on each ancestor, so the nearest owner wins.
            Object tag = view.getTag(2131034216);
            ViewTreeOwner owner = tag instanceof ViewTreeOwner ? (ViewTreeOwner) tag : null;
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ViewHierarchy.parentOf(view);
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    /**
     * Whether the code point belongs to one of the seven Unicode punctuation categories.
     */
    public static boolean isPunctuation(int codePoint) {
        // The numbers are Character category constants: 20 DASH_PUNCTUATION through 24
        // OTHER_PUNCTUATION, plus 29 INITIAL_QUOTE and 30 FINAL_QUOTE.
        int type = Character.getType(codePoint);
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    /**
     * Sends a single OCSP request carrying a fresh 32-byte nonce, which the response parser is
     * given for matching. The nonce, the request and the response bytes are all zeroed before
     * returning.
     */
    public static QueryResult queryOcsp(QueryContext ctx, CertificateFacts issuer, String url) throws PathException, RevocationCheckException {
        ValidationMaterialCollectorDependencies deps = ctx.dependencies;
        byte[] nonce;
        try {
            RandomHolder holder = deps.randomSource.generator;
            nonce = new byte[32];
            ((SecureRandom) holder.random).nextBytes(nonce);
        } catch (Exception e) {
            nonce = null;
        }
        // With no random source there is no nonce, and this is reported as NotFound so the caller
        // stops trying OCSP.
        if (nonce == null) {
            return NotFoundResult.INSTANCE;
        }
        try {
            CertificateFacts cert = ctx.certificate;
            byte[] request;
            try {
                OcspRequestBuilder builder = new OcspRequestBuilder((byte) 1);
                builder.issuer = issuer;
                builder.nonce = nonce;
                VarHandle.storeStoreFence();
                request = (byte[]) cert.buildOcspRequest(builder);
            } catch (IllegalArgumentException e) {
                // A certificate the builder rejects is reported as malformed rather than as a
                // network failure.
                throw new RevocationCheckException(PathReason.CERTIFICATE_MALFORMED, null);
            }

            byte[] responseBytes;
            try {
                responseBytes = deps.http.client.post(
                        request,
                        url,
                        "application/ocsp-request",
                        null,
                        Purpose.CERTIFICATE_MATERIAL
                );
            } catch (Exception e) {
                responseBytes = null;
            } finally {
                ByteArrays.wipe(request);
            }
            // A failed post counts as unknown, so the next URL is tried.
            if (responseBytes == null) {
                return UnknownResult.INSTANCE;
            }

            try {
                VerifiedOcspResponse response;
                try {
                    response = ConnectMapper.parseOcspResponse(
                            responseBytes,
                            ctx.certificateDer,
                            ctx.issuerDer,
                            nonce,
                            ctx.now
                    );
                } catch (OcspException responseError) {
                    if (responseError.reason == OcspError.REVOKED) {
                        throw new PathException();
                    }
                    return UnknownResult.INSTANCE;
                }

                FoundResult result;
                try {
                    PathMode mode = PathMode.OCSP;
                    if (response.closed) {
                        throw new IllegalStateException("verified OCSP response is closed");
                    }
                    byte[] encoded = (byte[]) response.encoded;
                    // Copied before the response is closed, as in the CRL path.
                    byte[] copy = Arrays.copyOf(encoded, encoded.length);
                    ByteArrayWiper wiper = new ByteArrayWiper((byte) 0);
                    wiper.mode = mode;
                    wiper.data = copy;
                    VarHandle.storeStoreFence();
                    result = new FoundResult();
                    result.response = wiper;
                    VarHandle.storeStoreFence();
                } catch (Throwable t) {
                    ObjectUtils.closeFinally(response, t);
                    throw t;
                }
                ObjectUtils.closeFinally(response, null);
                return result;
            } finally {
                Arrays.fill(responseBytes, 0, responseBytes.length, (byte) 0);
            }
        } finally {
            Arrays.fill(nonce, 0, nonce.length, (byte) 0);
        }
    }

    /**
     * Keeps the first occurrences in input order, stopping once max are kept; for example [a, b,
     * a, c, d] with max 3 gives [a, b, c].
     */
    private static List<String> uniqueUris(List<String> uris, int max) {
        ArrayList<String> unique = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (String uri : uris) {
            if (seen.add(uri)) {
                unique.add(uri);
                if (unique.size() == max) {
                    break;
                }
            }
        }
        return unique;
    }
}
