/*
 * Turns an external-key sign request into a signed session: it first tries the session cache,
 * otherwise asks the provider for a credential, then has the sign-request factory build a session
 * from a copy of the request's key bytes. The current generation and the closed flag, guarded by
 * stateLock, are rechecked after each step that can take time, so a generation switch or close
 * that lands mid-request gives an error instead of a session. setGeneration and close change that
 * state from other threads; setGeneration also evicts the cached entry and completes any pending
 * prompt.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class ExternalKeySigningCoordinator implements AutoCloseable {
    /**
     * Monitor guarding currentGeneration and closed; process reads them only through
     * deriveAvailabilityForGeneration while holding it.
     */
    public Object stateLock;
    /**
     * Its cachedEntry is read and cleared under cache.lock; setGeneration and an interrupted fresh
     * signing evict it, and close closes the whole cache.
     */
    public ExternalKeyCache cache;
    public SigningProvider provider;
    public SignRequestFactory signer;
    public ReentrantLock reentrantLock;

    /**
     * Set to null by close, which deriveAvailabilityForGeneration then reports as UNAVAILABLE.
     */
    public KeyGeneration currentGeneration;
    public boolean closed;

    // Callers hold stateLock.
    public AvailabilityState deriveAvailabilityForGeneration(final ExternalKeySigner requestState) {
        // Closed or no generation wins before the comparison, so the comparison below never sees a
        // null currentGeneration.
        if (this.closed || this.currentGeneration == null) {
            return AvailabilityState.UNAVAILABLE;
        }

        // A request built under an older generation is rejected as GENERATION_CHANGED once
        // setGeneration has installed a different one.
        if (!KeyGeneration.same(this.currentGeneration.value, requestState.generation)) {
            return AvailabilityState.GENERATION_CHANGED;
        }

        return AvailabilityState.CURRENT;
    }

    /**
     * Returns an ErrorResult carrying a code, or a SuccessResult2 whose fromCache tells which path
     * produced the session. The pending flag is the caller's interrupt signal; it is polled on
     * entry, after a cache hit, after the prompt, before and after signer creation and at the end,
     * and any handle in hand is closed before CALLER_INTERRUPTED is returned.
     */
    public SigningResult process(final ExternalKeySigner requestState) {
        // An already interrupted caller is answered before any lock, cache or provider work.
        if (((AtomicBoolean) requestState.signerState.pending).get()) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.CALLER_INTERRUPTED;
            // The store-store fence orders the write of code before any later store that hands the
            // result to another thread; each result return below repeats this pattern.
            VarHandle.storeStoreFence();
            return result;
        }

        final AvailabilityState beforeCacheAvailability;
        synchronized (this.stateLock) {
            beforeCacheAvailability = this.deriveAvailabilityForGeneration(requestState);
        }

        switch (beforeCacheAvailability) {
            // Arrow cases do not fall through: a cache miss leaves this switch and goes on to the
            // provider prompt below, while a hit returns at once.
            case CURRENT -> {
                final SessionHandle cached;
                try {
                    cached = this.cache.lookup(requestState);
                } catch (final Exception ignored) {
                    final ErrorResult result = new ErrorResult();
                    // A failing lookup is reported as INVALID_REQUEST, whereas a failing prompt or
                    // signer gives INTERNAL_ERROR.
                    result.code = ErrorCode.INVALID_REQUEST;
                    VarHandle.storeStoreFence();
                    return result;
                }

                if (cached != null) {
                    // An interrupt that arrived during the lookup still wins, and the cached
                    // session is closed so it does not leak.
                    if (((AtomicBoolean) requestState.signerState.pending).get()) {
                        cached.close();
                        final ErrorResult result = new ErrorResult();
                        result.code = ErrorCode.CALLER_INTERRUPTED;
                        VarHandle.storeStoreFence();
                        return result;
                    }

                    final SuccessResult2 success = new SuccessResult2();
                    success.session = cached;
                    success.fromCache = true;
                    VarHandle.storeStoreFence();
                    return success;
                }
            }
            case UNAVAILABLE -> {
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.PROVIDER_UNAVAILABLE;
                VarHandle.storeStoreFence();
                return result;
            }
            case GENERATION_CHANGED -> {
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.PROVIDER_GENERATION_CHANGED;
                VarHandle.storeStoreFence();
                return result;
            }
            default -> {
                Assertions.noWhenBranchMatched();
                return null;
            }
        }

        final ProviderResponse providerResponse;
        try {
            // Nothing is held yet, so a failing prompt only needs an INTERNAL_ERROR result.
            providerResponse = this.provider.requestPin(requestState);
        } catch (final Exception ignored) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.INTERNAL_ERROR;
            VarHandle.storeStoreFence();
            return result;
        }

        final AvailabilityState postProviderAvailability;
        // Rechecked because setGeneration or close may have run while the prompt was open; a
        // credential obtained under stale or closed state is closed before returning.
        synchronized (this.stateLock) {
            postProviderAvailability = this.deriveAvailabilityForGeneration(requestState);
        }

        switch (postProviderAvailability) {
            // Only CURRENT continues; responses without a credential (cancel, timeout and so on)
            // pass through to the checks at the end of the method.
            case CURRENT -> {
                if (((AtomicBoolean) requestState.signerState.pending).get()) {
                    if (providerResponse instanceof final ProviderCredentialResponse credentialResponse) {
                        credentialResponse.handle.close();
                    }

                    final ErrorResult result = new ErrorResult();
                    result.code = ErrorCode.CALLER_INTERRUPTED;
                    VarHandle.storeStoreFence();
                    return result;
                }
            }
            case UNAVAILABLE -> {
                if (providerResponse instanceof final ProviderCredentialResponse credentialResponse) {
                    credentialResponse.handle.close();
                }

                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.PROVIDER_UNAVAILABLE;
                VarHandle.storeStoreFence();
                return result;
            }
            case GENERATION_CHANGED -> {
                if (providerResponse instanceof final ProviderCredentialResponse credentialResponse) {
                    credentialResponse.handle.close();
                }

                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.PROVIDER_GENERATION_CHANGED;
                VarHandle.storeStoreFence();
                return result;
            }
            default -> {
                Assertions.noWhenBranchMatched();
                return null;
            }
        }

        // Credential path: the credential is owned here and must be closed on every exit from this
        // block.
        if (providerResponse instanceof final ProviderCredentialResponse credentialResponse) {
            final CredentialHandle credential = credentialResponse.handle;
            final ErrorCode signRequestViolation;
            // This third check runs before the key bytes are touched, so a request that is already
            // doomed returns without copying them.
            if (((AtomicBoolean) requestState.signerState.pending).get()) {
                signRequestViolation = ErrorCode.CALLER_INTERRUPTED;
            } else {
                final AvailabilityState signRequestAvailability;
                synchronized (this.stateLock) {
                    signRequestAvailability = this.deriveAvailabilityForGeneration(requestState);
                }

                switch (signRequestAvailability) {
                    case CURRENT -> signRequestViolation = null;
                    case UNAVAILABLE -> signRequestViolation = ErrorCode.PROVIDER_UNAVAILABLE;
                    case GENERATION_CHANGED -> signRequestViolation = ErrorCode.PROVIDER_GENERATION_CHANGED;
                    default -> {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                }
            }

            if (signRequestViolation != null) {
                credential.close();
                final ErrorResult result = new ErrorResult();
                result.code = signRequestViolation;
                VarHandle.storeStoreFence();
                return result;
            }

            final byte[] secMaterialInChannel;
            try {
                // keyBytes is read and copied under the request's own monitor; null marks a closed
                // request, and the thrown IllegalStateException is caught below and reported as
                // INVALID_REQUEST with the credential closed.
                synchronized (requestState) {
                    final byte[] secMaterial = requestState.keyBytes;

                    if (secMaterial == null) {
                        throw new IllegalStateException("external-key sign request is closed");
                    }

                    // The signer gets a private copy, so it can be zeroed after use without
                    // touching the request's array.
                    secMaterialInChannel = Arrays.copyOf(secMaterial, secMaterial.length);
                }
            } catch (final Exception ignored) {
                credential.close();
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.INVALID_REQUEST;
                VarHandle.storeStoreFence();
                return result;
            }

            final SigningResponse signingResponse;
            try {
                signingResponse = this.signer.createSigner(
                        requestState.generation,
                        requestState.algorithmSpec,
                        credential,
                        secMaterialInChannel
                );
            } catch (final Exception ignored) {
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.INTERNAL_ERROR;
                VarHandle.storeStoreFence();
                return result;
            } finally {
                Arrays.fill(secMaterialInChannel, 0, secMaterialInChannel.length, (byte) 0);
                credential.close();
            }

            // An interrupt during signer creation discards the session, if one was made.
            if (((AtomicBoolean) requestState.signerState.pending).get()) {
                if (signingResponse instanceof final SignedResponse signedResponse) {
                    signedResponse.sessionHandle.close();
                }

                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.CALLER_INTERRUPTED;
                VarHandle.storeStoreFence();
                return result;
            }

            if (signingResponse instanceof final FailedResponse failedResponse) {
                final ErrorCode internalOrSignViolation;
                // Failure reasons are mapped by ordinal: ordinals 0 and 1 give
                // PROVIDER_UNAVAILABLE and 2 to 10 give SIGNING_FAILED, so reordering or adding
                // constants in the reason enum changes this mapping.
                switch (failedResponse.reason.ordinal()) {
                    case 0, 1 -> internalOrSignViolation = ErrorCode.PROVIDER_UNAVAILABLE;
                    case 2, 3, 4, 5, 6, 7, 8, 9, 10 -> internalOrSignViolation = ErrorCode.SIGNING_FAILED;
                    default -> {
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                }

                final ErrorResult result = new ErrorResult();
                result.code = internalOrSignViolation;
                VarHandle.storeStoreFence();
                return result;
            }

            final SessionHandle signed = ((SignedResponse) signingResponse).sessionHandle;
            final KeyIdentifier expectedAlgorithm = requestState.algorithmSpec;

            // The kind must be the very same algorithm object and the data length must equal its
            // signatureLength; for example, with a signatureLength of 64, a 63-byte result is
            // closed and reported as INTERNAL_ERROR.
            if ((KeyIdentifier) signed.kind != expectedAlgorithm ||
                    ((byte[]) signed.data).length != expectedAlgorithm.signatureLength) {
                signed.close();
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.INTERNAL_ERROR;
                VarHandle.storeStoreFence();
                return result;
            }

            if (signed.closed) {
                ErrorReporter.illegalState("authentication signature is closed");
                return null;
            }

            // The transform runs outside stateLock; only the availability check and the
            // store-or-wipe decision share the lock, so a concurrent setGeneration cannot land
            // between them.
            final byte[] signedBytes = (byte[]) ByteTransformer.INSTANCE.apply((byte[]) signed.data);
            final AvailabilityState postSignAvailability;
            try {
                synchronized (this.stateLock) {
                    postSignAvailability = this.deriveAvailabilityForGeneration(requestState);
                    if (postSignAvailability == AvailabilityState.CURRENT) {
                        // The cache takes over the copy; otherwise it is wiped here.
                        this.cache.store(requestState, signedBytes);
                    } else {
                        Arrays.fill(signedBytes, 0, signedBytes.length, (byte) 0);
                    }
                }
            } catch (final Exception ignored) {
                signed.close();
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.INTERNAL_ERROR;
                VarHandle.storeStoreFence();
                return result;
            }

            // Only CURRENT proceeds; the other states close the session, whose bytes were wiped
            // rather than cached.
            switch (postSignAvailability) {
                case CURRENT -> {
                }
                case UNAVAILABLE -> {
                    signed.close();
                    final ErrorResult result = new ErrorResult();
                    result.code = ErrorCode.PROVIDER_UNAVAILABLE;
                    VarHandle.storeStoreFence();
                    return result;
                }
                case GENERATION_CHANGED -> {
                    signed.close();
                    final ErrorResult result = new ErrorResult();
                    result.code = ErrorCode.PROVIDER_GENERATION_CHANGED;
                    VarHandle.storeStoreFence();
                    return result;
                }
                default -> {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
            }

            // An interrupt after the store undoes it: the cache entry is detached under cache.lock
            // and destroyed outside it, then the session is closed.
            if (((AtomicBoolean) requestState.signerState.pending).get()) {
                final ExternalKeyCache keyCache = this.cache;
                final ReleasableHandle cachedEntry;
                synchronized (keyCache.lock) {
                    cachedEntry = keyCache.cachedEntry;
                    keyCache.cachedEntry = null;
                }
                if (cachedEntry != null) {
                    cachedEntry.destroy();
                }
                signed.close();
                final ErrorResult result = new ErrorResult();
                result.code = ErrorCode.CALLER_INTERRUPTED;
                VarHandle.storeStoreFence();
                return result;
            }

            final SuccessResult2 success = new SuccessResult2();
            success.session = signed;
            success.fromCache = false;
            VarHandle.storeStoreFence();
            return success;
        }

        // Responses without a credential are singletons compared with equals, each mapped to its
        // own code.
        if (providerResponse.equals(ResponseCancelled.INSTANCE)) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.USER_CANCELLED;
            VarHandle.storeStoreFence();
            return result;
        }
        if (providerResponse.equals(ResponseTimeout.INSTANCE)) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.USER_TIMED_OUT;
            VarHandle.storeStoreFence();
            return result;
        }
        if (providerResponse.equals(CallerInterruptedResponse.INSTANCE)) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.CALLER_INTERRUPTED;
            VarHandle.storeStoreFence();
            return result;
        }
        if (providerResponse.equals(ResponseUnavailable.INSTANCE)) {
            final ErrorResult result = new ErrorResult();
            result.code = ErrorCode.PROVIDER_UNAVAILABLE;
            VarHandle.storeStoreFence();
            return result;
        }

        Assertions.noWhenBranchMatched();
        return null;
    }

    /**
     * A different generation replaces the current one and evicts the cached entry. Any prompt
     * pending at that moment is completed with CallerInterruptedResponse; a request of the old
     * generation that then comes back from requestPin gets PROVIDER_GENERATION_CHANGED from the
     * recheck in process.
     */
    public void setGeneration(final KeyGeneration generation) {
        final boolean replaced;

        synchronized (this.stateLock) {
            // Setting an equal generation (by areEqual), or setting one after close, changes
            // nothing and skips the prompt completion.
            if (!this.closed && !ObjectUtils.areEqual(this.currentGeneration, generation)) {
                this.currentGeneration = generation;
                final ExternalKeyCache keyCache = this.cache;
                final ReleasableHandle cachedEntry;
                synchronized (keyCache.lock) {
                    cachedEntry = keyCache.cachedEntry;
                    keyCache.cachedEntry = null;
                }
                // The entry is detached under cache.lock but destroyed after that lock is
                // released, while stateLock is still held.
                if (cachedEntry != null) {
                    cachedEntry.destroy();
                }
                replaced = true;
            } else {
                replaced = false;
            }
        }

        // The provider is reached after stateLock is released, so completePending runs without the
        // coordinator's lock.
        if (replaced) {
            final SigningProvider keyProvider = this.provider;
            final PendingPromptRequest pendingRequest;
            synchronized (keyProvider.lock) {
                pendingRequest = keyProvider.pending;
            }
            if (pendingRequest != null) {
                keyProvider.completePending(pendingRequest.id, CallerInterruptedResponse.INSTANCE);
            }
        }
    }

    @Override
    public void close() {
        final boolean providerClose;
        // Idempotent: only the first call marks the coordinator closed, clears the generation and
        // closes the cache, and the provider is closed once, outside stateLock.
        synchronized (this.stateLock) {
            if (this.closed) {
                providerClose = false;
            } else {
                providerClose = true;
                this.closed = true;
                this.currentGeneration = null;
                this.cache.close();
            }
        }

        if (providerClose) {
            this.provider.close();
        }
    }

    @Override
    public String toString() {
        // Read under stateLock so the two flags form one consistent snapshot.
        synchronized (this.stateLock) {
            return "ExternalKeySigningCoordinator(available=" + (this.currentGeneration != null) + ", closed=" + this.closed + ")";
        }
    }
}
