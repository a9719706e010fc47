/*
 * Mediates use of an external signing key. Each entry point takes the current KeyCandidate from
 * source and accepts it only if its profile is supported and a non-empty trusted issuer chain is
 * found for its leaf certificate; it then reports that candidate's generation, or null, to the
 * sink coordinator. lock guards reads and writes of closed and lastRecord. lastRecord holds a
 * generation that tryRefresh suppressed, and candidates of that generation are dropped until
 * source reports another one. Each method that obtains a candidate closes it, and certificate
 * buffers are zeroed after use.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class ExternalKeyProviderBackend implements AutoCloseable {
    public TrustAnchorCache unwrapper;
    public ReentrantLock lock;
    public ExternalKeySigningCoordinator sink;
    public boolean closed;
    public KeySigner source;
    public KeyGeneration lastRecord;

    /**
     * Returns copies of the leaf certificate and issuer chain for the current acceptable
     * candidate. It returns null when there is no candidate, when the lookup fails or when the
     * chain is empty. Except after close, each null case also leaves sink holding a null
     * generation.
     */
    public final KeyMaterial acquireKeyMaterial() {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            KeyMaterial material = null;

            KeyCandidate candidate = this.nextCandidate();

            if (candidate != null) {
                Throwable failure = null;
                try {
                    long generation = candidate.generation;
                    final byte[] leafCert = candidate.certificate.encoded();
                    byte[] caCertChain = null;
                    try {
                        caCertChain = unwrapper.findTrustedIssuer(leafCert);
                    } catch (RuntimeException e) {
                        // a failing lookup counts as no chain
                    }
                    if (caCertChain != null) {
                        // A zero-length chain is handled like a missing one, so material is built
                        // only from a chain that has bytes.
                        if (caCertChain.length == 0) {
                            Arrays.fill(caCertChain, 0, caCertChain.length, (byte) 0);
                            caCertChain = null;
                        }
                    } else {
                        caCertChain = null;
                    }

                    ExternalKeySigningCoordinator externalKeySigningCoordinator = sink;
                    try {
                        if (caCertChain == null) {
                            externalKeySigningCoordinator.setGeneration(null);
                        } else {
                            KeyGeneration record = new KeyGeneration();
                            record.value = generation;
                            // The fence keeps the store of record.value ahead of handing record to
                            // the sink, so the generation is written before another reference to
                            // record exists.
                            VarHandle.storeStoreFence();
                            externalKeySigningCoordinator.setGeneration(record);
                            if (leafCert.length == 0) {
                                throw new IllegalArgumentException("external-key leaf certificate is empty");
                            }
                            if (caCertChain.length == 0) {
                                throw new IllegalArgumentException("external-key CA certificate chain is empty");
                            }
                            // Copies are returned so that the finally block below can zero the
                            // working buffers without clearing what the caller receives.
                            byte[] leafCopy = Arrays.copyOf(leafCert, leafCert.length);
                            byte[] chainCopy = Arrays.copyOf(caCertChain, caCertChain.length);

                            material = new KeyMaterial();
                            material.generation = generation;
                            material.leafCertificate = leafCopy;
                            material.caCertificateChain = chainCopy;
                            VarHandle.storeStoreFence();
                        }
                    } finally {
                        // wipe the working buffers; only the copies leave this method
                        Arrays.fill(leafCert, 0, leafCert.length, (byte) 0);
                        if (caCertChain != null) {
                            Arrays.fill(caCertChain, 0, caCertChain.length, (byte) 0);
                        }
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    // Closes the candidate whether or not the body threw, passing along the
                    // failure caught above or null.
                    ObjectUtils.closeFinally(candidate, failure);
                }
            }
            return material;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reports whether a non-empty trusted issuer chain is found for the candidate's leaf
     * certificate, and zeroes both buffers before returning. It neither takes the lock nor closes
     * the candidate; tryRefresh and sign call it while holding lock and close the candidate
     * themselves.
     */
    public final boolean isKeyMaterialUsable(KeyCandidate candidate) {
        byte[] leafCert = candidate.certificate.encoded();
        byte[] caCertChain = null;
        byte[] trustedIssuer = null;
        try {
            trustedIssuer = unwrapper.findTrustedIssuer(leafCert);
        } catch (RuntimeException e) {
            // a failing lookup counts as no chain
        }

        if (trustedIssuer != null) {
            if (trustedIssuer.length == 0) {
                Arrays.fill(trustedIssuer, 0, trustedIssuer.length, (byte) 0);
            } else {
                caCertChain = trustedIssuer;
            }
        }

        boolean usable = caCertChain != null;
        Arrays.fill(leafCert, 0, leafCert.length, (byte) 0);
        if (caCertChain != null) {
            Arrays.fill(caCertChain, 0, caCertChain.length, (byte) 0);
        }
        return usable;
    }

    /**
     * Returns the current candidate only if the backend is open, source has one, its generation is
     * not the suppressed one and its profile is supported. The caller then owns the candidate and
     * must close it. A rejected candidate is closed here and sink is cleared. closed and
     * lastRecord are read without locking; acquireKeyMaterial and sign call this while holding
     * lock.
     */
    public final KeyCandidate nextCandidate() {
        final ExternalKeySigningCoordinator sink = this.sink;
        if (!closed) {
            KeyCandidate candidate;
            try {
                candidate = source.current();
                if (candidate == null) {
                    sink.setGeneration(null);
                }
            } catch (final RuntimeException e) {
                sink.setGeneration(null);
                throw e;
            }

            if (candidate != null) {
                long generation = candidate.generation;
                // A different generation ends suppression: with lastRecord at 5 and a candidate of
                // generation 6, lastRecord is cleared and the candidate can be returned.
                if (lastRecord != null && !KeyGeneration.same(lastRecord.value, generation)) {
                    lastRecord = null;
                }

                // After the step above, lastRecord is either null or equal to this generation, so
                // skip is true exactly when the candidate is the suppressed one.
                boolean skip = lastRecord != null && KeyGeneration.same(lastRecord.value, generation);

                if (!skip && KeyProfiles.isSupported(candidate.certificate.kind)) {
                    return candidate;
                }
                sink.setGeneration(null);
                candidate.close();
                return null;
            }
        }

        return null;
    }

    /**
     * Sets closed and clears suppression under the lock, then closes sink outside it. A second
     * call finds closed already set and does nothing, so sink is closed at most once.
     */
    @Override
    public final void close() {
        ReentrantLock lock = this.lock;
        lock.lock();

        boolean shouldClose;
        try {
            if (closed) {
                shouldClose = false;
            } else {
                shouldClose = true;
                closed = true;
                lastRecord = null;
            }
        } finally {
            lock.unlock();
        }

        if (shouldClose) {
            this.sink.close();
        }
    }

    /**
     * Checks the current candidate against expectedGeneration. If the candidate is supported,
     * usable and of that generation, the generation is suppressed in lastRecord, sink is cleared
     * and true is returned. Otherwise sink is offered the generation when the candidate is
     * acceptable and not suppressed, or null, and false is returned. Example: lastRecord null,
     * candidate generation 7, expected 7, chain found: lastRecord becomes 7 and the result is
     * true; later nextCandidate calls drop generation 7 until source moves on.
     */
    public final boolean tryRefresh(long expectedGeneration) {
        final ExternalKeySigningCoordinator sink = this.sink;
        final ReentrantLock lock = this.lock;

        lock.lock();
        try {
            if (closed) {
                return false;
            }
            KeyCandidate candidate;
            try {
                candidate = source.current();
                if (candidate == null) {
                    sink.setGeneration(null);
                }
            } catch (RuntimeException e) {
                sink.setGeneration(null);
                throw e;
            }
            // With no candidate there is nothing to close, so this returns before the try whose
            // finally closes it.
            if (candidate == null) {
                return false;
            }

            Throwable failure = null;
            try {
                final KeyProfile keyProfile = candidate.certificate.kind;
                long generation = candidate.generation;
                KeyGeneration lastRecord = this.lastRecord;
                if (lastRecord != null && !KeyGeneration.same(lastRecord.value, generation)) {
                    this.lastRecord = null;
                }

                boolean offering = KeyProfiles.isSupported(keyProfile) && isKeyMaterialUsable(candidate);

                if (offering && KeyGeneration.same(generation, expectedGeneration)) {
                    KeyGeneration suppressed = new KeyGeneration();
                    suppressed.value = generation;
                    VarHandle.storeStoreFence();
                    this.lastRecord = suppressed;
                    sink.setGeneration(null);
                    return true;
                }

                KeyGeneration offered = new KeyGeneration();
                offered.value = generation;
                VarHandle.storeStoreFence();
                if (offering) {
                    KeyGeneration current = this.lastRecord;
                    // A generation that is still suppressed is not offered again, so sink receives
                    // null for it.
                    if ((current != null && KeyGeneration.same(current.value, generation)) || !KeyProfiles.isSupported(keyProfile)) {
                        offered = null;
                    }
                } else {
                    offered = null;
                }

                sink.setGeneration(offered);
            } catch (Throwable t) {
                failure = t;
                throw t;
            } finally {
                // This also runs on the true return above, so once obtained the candidate is
                // closed on every path.
                ObjectUtils.closeFinally(candidate, failure);
            }

            return false;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Signs in two phases. Under lock it selects a usable candidate, publishes its generation to
     * sink and keeps its generation and profile; the lock is released before signing starts. The
     * request is then rejected, in this order, for no candidate, a generation differing from
     * request.generation, a profile differing from the spec's, a pending signer state, or an
     * interrupt while waiting. Only after all of these does sink.process run, holding sink's own
     * lock.
     */
    public final SigningResult sign(ExternalKeySigner request) {
        KeyIdentifier spec = request.algorithmSpec;
        ExternalKeySigningCoordinator sink = this.sink;
        ReentrantLock lock = this.lock;
        lock.lock();
        ActiveIdentity identity = null;
        try {
            KeyCandidate candidate = nextCandidate();
            if (candidate != null) {
                Throwable failure = null;
                try {
                    long generation = candidate.generation;
                    if (!isKeyMaterialUsable(candidate)) {
                        sink.setGeneration(null);
                    } else {
                        KeyGeneration record = new KeyGeneration();
                        record.value = generation;
                        VarHandle.storeStoreFence();
                        sink.setGeneration(record);
                        KeyProfile keyProfile = candidate.certificate.kind;
                        identity = new ActiveIdentity();
                        identity.generation = generation;
                        identity.keyProfile = keyProfile;
                        VarHandle.storeStoreFence();
                    }
                } catch (Throwable t) {
                    failure = t;
                    throw t;
                } finally {
                    ObjectUtils.closeFinally(candidate, failure);
                }
            }
        } finally {
            lock.unlock();
        }

        // Each rejection is returned as an ErrorResult with a code instead of being thrown.
        if (identity == null) {
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.PROVIDER_UNAVAILABLE;
            return error;
        }
        if (!KeyGeneration.same(identity.generation, request.generation)) {
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.PROVIDER_GENERATION_CHANGED;
            return error;
        }
        if (identity.keyProfile != spec.keyProfile) {
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.INVALID_REQUEST;
            return error;
        }
        ReentrantLock signingLock = sink.reentrantLock;
        if (((AtomicBoolean) request.signerState.pending).get()) {
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.CALLER_INTERRUPTED;
            return error;
        }
        try {
            // lockInterruptibly lets a waiting caller give up; the interrupt flag is set again so
            // that code further up still sees it.
            signingLock.lockInterruptibly();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ErrorResult error = new ErrorResult();
            error.code = ErrorCode.CALLER_INTERRUPTED;
            return error;
        }
        try {
            return sink.process(request);
        } finally {
            signingLock.unlock();
        }
    }

    /**
     * Reports only whether a generation is suppressed and whether the backend is closed, both read
     * under lock.
     */
    @Override
    public final String toString() {
        ReentrantLock lock = this.lock;

        lock.lock();
        try {
            return "ZendaVelExternalKeyProviderBackend(suppressed=" + (lastRecord != null) + ", closed=" + closed + ")";
        } finally {
            lock.unlock();
        }
    }
}
