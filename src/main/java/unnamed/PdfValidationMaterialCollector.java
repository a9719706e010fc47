/*
 * Gathers certificate validation material for a signed PDF. It opens one certificate context per
 * timestamp authority and one for the document signer, then feeds the request into a
 * PathCollector. Each context's chain is validated against the current clock time, and the result
 * is built from the signer certificate. The contexts opened here are closed on both the success
 * and failure paths, and the collector is closed once collection finishes or fails.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PdfValidationMaterialCollector implements CollectorFactory {
    public final PdfValidationMaterial collect(ValidationMaterialCollectionRequest request, ValidationMaterialCollectorDependencies dependencies) {
        try {
            byte[] signerCertificate = (byte[]) request.signerCertificate;
            List timestamps = (List) request.timestamps;
            // At most one timestamp is accepted; two or more throw PATH_LIMIT_EXCEEDED with no
            // role.
            if (timestamps.size() > 1) {
                PathReason failure = PathReason.PATH_LIMIT_EXCEEDED;
                throw new PathException(failure, null);
            }
            Instant now = (Instant) dependencies.clock.now();
            ArrayList contexts = new ArrayList<>();
            int i = 0;
            try {
                for (TimestampToken token : (List<TimestampToken>) timestamps) {
                    token.checkOpen();
                    byte[] tsaCertificate = token.tsaCertificate;
                    // The token's certificate and holder bytes are copied so that the copies can
                    // be zeroed once the context has been opened or has failed.
                    byte[] certificateCopy = Arrays.copyOf(tsaCertificate, tsaCertificate.length);
                    token.checkOpen();
                    byte[] holderBytes = token.certificateHolder.encoded;
                    byte[] holderCopy = Arrays.copyOf(holderBytes, holderBytes.length);
                    try {
                        contexts.add(CryptoLayoutUtils.openCertificate(certificateCopy, PathRole.TIMESTAMP_AUTHORITY, token.time, ObjectUtils.listOfOne(holderCopy)));
                    } finally {
                        // wipe the temporary certificate copies
                        Arrays.fill(certificateCopy, 0, certificateCopy.length, (byte) 0);
                        Arrays.fill(holderCopy, 0, holderCopy.length, (byte) 0);
                    }
                }
                PathRole role = PathRole.DOCUMENT_SIGNER;
                TimestampToken lastToken = (TimestampToken) CollectionUtils.lastOrNull(timestamps);
                Instant signingTime;
                // The signing time is the last timestamp's time, falling back to now when there is
                // no timestamp or it has no time. One timestamp at time T gives contexts
                // [timestamp authority at T, signer at T]; no timestamp gives [signer at now].
                if (lastToken == null || (signingTime = lastToken.time) == null) {
                    signingTime = now;
                }
                contexts.add(CryptoLayoutUtils.openCertificate(signerCertificate, role, signingTime, (ArrayList) request.certificateChain));
            } catch (Throwable failure) {
                // Closes the contexts opened before the failure, then rethrows. i starts at 0 and
                // only these cleanup loops advance it.
                int size = contexts.size();
                while (i < size) {
                    Object o = contexts.get(i);
                    i++;
                    ((ValidationRequest) o).close();
                }
                throw failure;
            }
            PathCollector builder = new PathCollector();
            builder.certificates = new ArrayList<>();
            builder.altPaths = new ArrayList<>();
            builder.paths = new ArrayList<>();
            builder.pending = new ArrayList<>();
            builder.verified = new ArrayList<>();
            VarHandle.storeStoreFence();
            try {
                ValidationMaterialCollector.collectInto(request, builder);
                int size = contexts.size();
                int index = 0;
                while (index < size) {
                    Object o = contexts.get(index);
                    index++;
                    ValidationRequest context = (ValidationRequest) o;
                    try {
                        // Contexts are validated in list order, timestamp authority first, and all
                        // of them against now rather than the signing time.
                        ConnectMapper.validateCertificateChain(context, now, builder, dependencies);
                    } catch (PathException revocationException) {
                        // A revocation is rethrown tagged with the failing context's role; any
                        // other PathException passes through unchanged.
                        if (revocationException.reason != PathReason.REVOKED) {
                            throw revocationException;
                        }
                        PathReason failure = PathReason.REVOKED;
                        PathRole contextRole = context.role;
                        throw new PathException(failure, contextRole);
                    }
                }
                return builder.build(signerCertificate);
            } finally {
                // On the success and validation-failure paths i is still 0 here, so every context
                // is closed before the builder.
                int size = contexts.size();
                while (i < size) {
                    Object o = contexts.get(i);
                    i++;
                    ((ValidationRequest) o).close();
                }
                builder.close();
            }
        } catch (Throwable thrown) {
            // Rethrows any Throwable, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final CallableReference descriptor() {
        // Identifies this factory by a bound reference to ValidationMaterialCollector.collect;
        // equals and hashCode both derive from it.
        return new BoundMethodRef(2, ValidationMaterialCollector.INSTANCE, ValidationMaterialCollector.class, "collect",
                "collect(Lfi/zendavel/android/document/ValidationMaterialCollectionRequest;Lfi/zendavel/android/document/ValidationMaterialCollectorDependencies;)Lfi/zendavel/android/document/PdfValidationMaterial;",
                0);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof PdfValidationMaterialCollector) && descriptor().equals(((CollectorFactory) obj).descriptor());
    }

    @Override
    public final int hashCode() {
        return descriptor().hashCode();
    }

    /**
     * The unchecked generic cast lets a checked exception leave a method that does not declare it;
     * this method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
