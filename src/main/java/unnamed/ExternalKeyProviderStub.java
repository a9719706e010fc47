/*
 * Binder stub that serves an external key provider interface over four transaction codes. Code 1
 * replies with the int 1, code 2 returns the current certificate and CA chain, code 3 validates a
 * signing request and has keyRegistry sign a digest, and code 4 asks the backend to refresh to a
 * given generation. Every handled code null-checks enterGuard and calls requireKeyChainCaller
 * before doing any work. Failures are reported as status codes or absent values in the reply
 * rather than as exceptions. Secret and certificate byte arrays are copied into the reply and the
 * working copies are zeroed.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.keychain.external.IExternalKeyProviderService;

import java.lang.invoke.VarHandle;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ExternalKeyProviderStub extends Binder implements IExternalKeyProviderService {
    /**
     * Backend shared by codes 2, 3 and 4: it supplies key material, signs requests and refreshes
     * the generation.
     */
    public ExternalKeyProviderBackend keyRegistry;
    /**
     * Only null-checked through getClass; the caller check itself is the static
     * requireKeyChainCaller, so this field must be set before any call arrives.
     */
    public CardReaderUtils enterGuard;
    /**
     * Null-checked the same way before code 3 links the death recipient.
     */
    public CardReaderUtils bindingGuard;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // The range 1 to 0xFFFFFF is Binder's user call range, so the four codes below need the
        // interface token, while INTERFACE_TRANSACTION lies outside it and is answered without
        // one.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("com.android.keychain.external.IExternalKeyProviderService");
        }
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.android.keychain.external.IExternalKeyProviderService");
            return true;
        }
        // Code 1 does nothing beyond the caller check and always answers 1.
        if (code == 1) {
            enterGuard.getClass();
            CardReaderUtils.requireKeyChainCaller();
            reply.writeNoException();
            reply.writeInt(1);
            return true;
        }
        // Code 2 replies with 1 followed by an IdentityParcel, or with 0 when there is no identity
        // or any runtime failure occurs.
        if (code == 2) {
            enterGuard.getClass();
            CardReaderUtils.requireKeyChainCaller();
            IdentityParcel info;
            try {
                KeyMaterial identity = this.keyRegistry.acquireKeyMaterial();
                if (identity == null) {
                    info = null;
                } else {
                    try {
                        byte[] certificate;
                        // The two locked sections are separate, so the identity may be closed in
                        // between; the second one re-checks leafCertificate for that reason.
                        synchronized (identity) {
                            byte[] current = identity.leafCertificate;
                            if (current == null) {
                                throw new IllegalArgumentException("external-key identity is closed");
                            }
                            certificate = Arrays.copyOf(current, current.length);
                        }
                        byte[] chain;
                        synchronized (identity) {
                            if (identity.leafCertificate == null) {
                                throw new IllegalStateException("external-key identity is closed");
                            }
                            byte[] currentChain = identity.caCertificateChain;
                            if (currentChain != null) {
                                chain = Arrays.copyOf(currentChain, currentChain.length);
                            } else {
                                chain = null;
                            }
                        }
                        try {
                            long generation = identity.generation;
                            // The parcel gets its own clones, so zeroing the local copies in the
                            // finally block does not wipe what is written to the reply.
                            byte[] certificateCopy = (byte[]) certificate.clone();
                            byte[] chainCopy = chain == null ? null : (byte[]) chain.clone();
                            info = new IdentityParcel(certificateCopy, chainCopy, generation);
                        } finally {
                            Arrays.fill(certificate, 0, certificate.length, (byte) 0);
                            if (chain != null) {
                                Arrays.fill(chain, 0, chain.length, (byte) 0);
                            }
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } finally {
                            ObjectUtils.closeFinally(identity, th);
                        }
                    }
                    // This is reached only on success, because the catch above always rethrows.
                    ObjectUtils.closeFinally(identity, null);
                }
            } catch (RuntimeException unused) {
                info = null;
            }
            reply.writeNoException();
            if (info != null) {
                reply.writeInt(1);
                info.writeToParcel(reply, 1);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        if (code == 3) {
            // The arguments are read in a fixed order: uid, grants, alias, generation, algorithm,
            // digest, callback. This must match the order in which the sending side writes them.
            int callingUid = data.readInt();
            String[] grants = data.createStringArray();
            String alias = data.readString();
            long generation = data.readLong();
            int algorithm = data.readInt();
            byte[] digest = data.createByteArray();
            IBinder callback = data.readStrongBinder();
            // This unit is used only for awaitTermination, so each wait on an executor token
            // blocks for up to one day at a time.
            TimeUnit closeUnit = TimeUnit.DAYS;
            enterGuard.getClass();
            CardReaderUtils.requireKeyChainCaller();
            SignatureParcel result = null;
            boolean interrupted = false;
            // Any missing argument gives status 1, and a digest that did arrive is still zeroed.
            if (grants == null || alias == null || digest == null || callback == null) {
                if (digest != null) {
                    Arrays.fill(digest, 0, digest.length, (byte) 0);
                }
                result = statusResult(1);
            } else {
                // The pending flag starts false. Death-recipient handling may set it through
                // transaction, and it is read at two points: before signing and again in
                // toKeyResult. A true flag yields status 6.
                AppComponentRegistry transaction = new AppComponentRegistry((byte) 6);
                transaction.store = new Object();
                AtomicBoolean rawKey = new AtomicBoolean(false);
                transaction.pending = rawKey;
                VarHandle.storeStoreFence();
                ClosableResource binderToken = null;
                boolean watching = false;
                // If linking the callback fails, nothing is signed, the digest is wiped and the
                // status is 8.
                try {
                    bindingGuard.getClass();
                    binderToken = CardReaderUtils.linkDeathRecipient(callback, transaction);
                    watching = true;
                } catch (RuntimeException unused2) {
                    Arrays.fill(digest, 0, digest.length, (byte) 0);
                    result = statusResult(8);
                }
                if (watching) {
                    ExternalKeySigner key = null;
                    try {
                        ExternalKeySigner created = null;
                        try {
                            // Each validation step leads to status 1 when it rejects the request:
                            // an unknown algorithm, an unparseable alias, a negative uid, a
                            // non-application uid, or a wrong digest length. An
                            // IllegalArgumentException from KeyGeneration.check also gives 1.
                            KeyIdentifier algorithmSpec = toAlgorithm(algorithm);
                            if (algorithmSpec == null) {
                                result = statusResult(1);
                            } else {
                                KeyAlias options = KeyAlias.parse(alias);
                                if (options == null) {
                                    result = statusResult(1);
                                } else {
                                    if (callingUid >= 0) {
                                        if (android.os.Process.isApplicationUid(callingUid)) {
                                            CallerIdentity keyMapping = CallerIdentity.fromCaller(callingUid, grants);
                                            KeyGeneration.check(generation);
                                            if (!CoreUtils.isInRange(algorithmSpec, KeyKind.PREHASHED, digest.length)) {
                                                throw new IllegalArgumentException("external-key digest length does not match the algorithm");
                                            }
                                            // The signer gets its own copy of the digest, so the
                                            // original can be zeroed in the cleanup independently
                                            // of the signer's close.
                                            byte[] derivedKey = Arrays.copyOf(digest, digest.length);
                                            ExternalKeySigner signer = new ExternalKeySigner();
                                            signer.keyStore = keyMapping;
                                            signer.alias = options;
                                            signer.generation = generation;
                                            signer.algorithmSpec = algorithmSpec;
                                            signer.signerState = transaction;
                                            signer.keyBytes = derivedKey;
                                            VarHandle.storeStoreFence();
                                            created = signer;
                                        } else {
                                            throw new IllegalArgumentException("external-key caller is not an application UID");
                                        }
                                    } else {
                                        throw new IllegalArgumentException("external-key caller UID must not be negative");
                                    }
                                }
                            }
                        } catch (IllegalArgumentException ex) {
                            result = statusResult(1);
                        }
                        // A null here means result was already set to status 1 above.
                        if (created != null) {
                            key = created;
                            // The caller may have died while the request was being prepared.
                            if (rawKey.get()) {
                                result = statusResult(6);
                            } else {
                                result = toKeyResult(this.keyRegistry.sign(created), transaction);
                            }
                        }
                    } catch (RuntimeException unused) {
                        result = statusResult(8);
                    } catch (Throwable th) {
                        if (key != null) {
                            key.close();
                        }
                        Arrays.fill(digest, 0, digest.length, (byte) 0);
                        // A token that is neither AutoCloseable nor an ExecutorService throws
                        // IllegalArgumentException. An executor token is shut down, and the loop
                        // waits until it terminates. The first interrupt switches to shutdownNow,
                        // and the interrupt flag is restored once the loop ends.
                        if (binderToken instanceof AutoCloseable) {
                            binderToken.close();
                        } else {
                            if (!((Object) binderToken instanceof ExecutorService)) {
                                throw new IllegalArgumentException();
                            }
                            ExecutorService service = (ExecutorService) (Object) binderToken;
                            if (service != ForkJoinPool.commonPool()) {
                                boolean terminated = service.isTerminated();
                                if (!terminated) {
                                    service.shutdown();
                                    while (!terminated) {
                                        try {
                                            terminated = service.awaitTermination(1L, closeUnit);
                                        } catch (InterruptedException ignored) {
                                            if (!interrupted) {
                                                service.shutdownNow();
                                                interrupted = true;
                                            }
                                        }
                                    }
                                    if (interrupted) {
                                        Thread.currentThread().interrupt();
                                    }
                                }
                            }
                        }
                        throw th;
                    }
                    // Cleanup on the normal and status paths runs in the same order as above:
                    // signer, digest, token.
                    if (key != null) {
                        key.close();
                    }
                    Arrays.fill(digest, 0, digest.length, (byte) 0);
                    if (binderToken instanceof AutoCloseable) {
                        binderToken.close();
                    } else {
                        if (!((Object) binderToken instanceof ExecutorService)) {
                            throw new IllegalArgumentException();
                        }
                        // Shut the executor down and wait for it, restoring the interrupt flag afterwards.
                        ExecutorService service = (ExecutorService) (Object) binderToken;
                        // The common pool is shared, so it is never shut down.
                        if (service != ForkJoinPool.commonPool()) {
                            boolean terminated = service.isTerminated();
                            if (!terminated) {
                                service.shutdown();
                                while (!terminated) {
                                    try {
                                        terminated = service.awaitTermination(1L, closeUnit);
                                    } catch (InterruptedException ignored) {
                                        if (!interrupted) {
                                            service.shutdownNow();
                                            interrupted = true;
                                        }
                                    }
                                }
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    }
                }
            }
            // Every path that gets here has set result, so the reply always carries 1 and a
            // SignatureParcel.
            reply.writeNoException();
            reply.writeInt(1);
            result.writeToParcel(reply, 1);
            return true;
        }
        // Code 4 answers 1 only if the generation passes the check and tryRefresh returns true.
        // Any runtime failure answers 0.
        if (code == 4) {
            long generation2 = data.readLong();
            enterGuard.getClass();
            CardReaderUtils.requireKeyChainCaller();
            boolean refreshed = false;
            try {
                ExternalKeyProviderBackend externalKeyProviderBackend = this.keyRegistry;
                KeyGeneration.check(generation2);
                refreshed = externalKeyProviderBackend.tryRefresh(generation2);
            } catch (RuntimeException unused3) {
            }
            reply.writeNoException();
            reply.writeInt(refreshed ? 1 : 0);
            return true;
        }
        // Codes not handled above, including INTERFACE_TRANSACTION's siblings, go to Binder's
        // default handling.
        return super.onTransact(code, data, reply, flags);
    }

    /**
     * Builds a status-only parcel with no payload. Status 0 with bytes is produced only by
     * toKeyResult.
     */
    public static SignatureParcel statusResult(int code) {
        return new SignatureParcel(code, null);
    }

    /**
     * Maps wire algorithm ids 3 to 8 to key identifiers; any other id gives null, which the caller
     * reports as status 1.
     */
    public static KeyIdentifier toAlgorithm(int id) {
        switch (id) {
            case 1:
            case 2:
                // ECDSA on P-256 (ids 3 and 4 are P-384): no card key identifier serves it
                return null;
            case 3:
                return KeyIdentifier.ECDSA_SHA256;
            case 4:
                return KeyIdentifier.ECDSA_SHA384;
            case 5:
                return KeyIdentifier.RSA_PKCS1_SHA256;
            case 6:
                return KeyIdentifier.RSA_PKCS1_SHA512;
            case 7:
                return KeyIdentifier.RSA_PSS_SHA256;
            case 8:
                return KeyIdentifier.RSA_PSS_SHA512;
            default:
                return null;
        }
    }

    /**
     * Turns a backend result into a parcel: a signature becomes status 0 with DER bytes, and error
     * codes INVALID_REQUEST to INTERNAL_ERROR become statuses 1 to 8.
     */
    public static SignatureParcel toKeyResult(SigningResult result, AppComponentRegistry registry) {
        if (result instanceof SuccessResult2) {
            // The pending flag is checked again after signing: if it was set meanwhile, the
            // session is closed and status 6 is returned without the signature.
            if (((AtomicBoolean) registry.pending).get()) {
                ((SuccessResult2) result).session.close();
                return statusResult(6);
            }
            byte[] der;
            try {
                // Ordinals 2 and 3 (ECDSA) take the P-384 converter and the RSA ones are copied;
                // the session is closed in both cases.
                switch (((KeyIdentifier) ((SuccessResult2) result).session.kind).ordinal()) {
                    case 0:
                    case 1:
                    case 4:
                    case 5:
                    case 6:
                    case 7: {
                        SessionHandle session = ((SuccessResult2) result).session;
                        ByteTransformer rawToDer = ByteTransformer.INSTANCE;
                        // This IllegalStateException propagates out of toKeyResult and is reported
                        // by onTransact as status 8.
                        if (session.closed) {
                            throw new IllegalStateException("authentication signature is closed");
                        }
                        der = (byte[]) rawToDer.apply((byte[]) session.data);
                        break;
                    }
                    case 2:
                    case 3: {
                        SessionHandle p384Session = ((SuccessResult2) result).session;
                        if (p384Session.closed) {
                            throw new IllegalStateException("authentication signature is closed");
                        }
                        byte[] p1363 = (byte[]) p384Session.data;
                        // Null-checks the raw signature before conversion.
                        p1363.getClass();
                        der = CardReaderUtils.convertP384SignatureToDer(p1363);
                        break;
                    }
                    default:
                        throw new DefaultException();
                }
            } finally {
                ((SuccessResult2) result).session.close();
            }
            // The parcel gets a clone and the local DER array is zeroed whether or not the parcel
            // is built.
            try {
                byte[] privateKey = (byte[]) der.clone();
                return new SignatureParcel(0, privateKey);
            } finally {
                Arrays.fill(der, 0, der.length, (byte) 0);
            }
        } else if (result instanceof ErrorResult) {
            switch (((ErrorResult) result).code) {
                case INVALID_REQUEST:
                    return statusResult(1);
                case PROVIDER_UNAVAILABLE:
                    return statusResult(2);
                case PROVIDER_GENERATION_CHANGED:
                    return statusResult(3);
                case USER_CANCELLED:
                    return statusResult(4);
                case USER_TIMED_OUT:
                    return statusResult(5);
                case CALLER_INTERRUPTED:
                    return statusResult(6);
                case SIGNING_FAILED:
                    return statusResult(7);
                case INTERNAL_ERROR:
                    return statusResult(8);
                default:
                    Assertions.noWhenBranchMatched();
                    return null;
            }
        } else {
            // Result types other than SuccessResult2 and ErrorResult fall through to
            // noWhenBranchMatched and return null.
            Assertions.noWhenBranchMatched();
            return null;
        }
    }
}
