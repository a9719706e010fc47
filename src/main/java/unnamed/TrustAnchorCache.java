/*
 * Serves two roles over the same untyped fields. As a card bridge, each operation checks an
 * availability flag and, if it is false or the executor rejects the task, reports CARD_UNAVAILABLE
 * through its callback; otherwise it packs an int setting and the arguments into a task object and
 * submits it. As a certificate store, addCertificate records certificates under the hex SHA-256 of
 * their encoding and can write them to disk, and findTrustedIssuer searches them for the CA that
 * signed a given certificate. A method of the role an instance does not hold fails at its casts.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.invoke.VarHandle;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class TrustAnchorCache implements BlockCipherOperations, CardBridge {
    // The fields are shared by two roles: as a card service they hold the executor, the
    // availability source and a numeric setting source; as a certificate store they hold the
    // lock, the storage directory, the issuer list, the digest map and the issuer encodings.
    public Object executor;
    public Object storageDir;
    public Object enabledOrIssuers;
    public Object valueOrEncodedByDigest;
    public Object primaryIssuerEncoded;
    public Object secondaryIssuerEncoded;

    /**
     * Result for init when the card is off or the queue is full; the fence keeps the code store
     * ahead of any later store that publishes the object to another thread.
     */
    public static CertificateErrorResult newBusyResult() {
        CertificateErrorCode code = CertificateErrorCode.CARD_UNAVAILABLE;
        CertificateErrorResult certificateErrorResult = new CertificateErrorResult();
        certificateErrorResult.code = code;
        VarHandle.storeStoreFence();
        return certificateErrorResult;
    }

    /**
     * Parses DER bytes as X.509 and returns the certificate only if its own encoding matches the
     * input byte for byte; a parse error, a non-X.509 result, an encoding error or any difference,
     * such as extra bytes after the certificate, all give null.
     */
    public static X509Certificate parseCertificate(byte[] der) {
        X509Certificate x509Certificate;
        try {
            Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
            if (certificate instanceof X509Certificate) {
                x509Certificate = (X509Certificate) certificate;
            } else {
                x509Certificate = null;
            }
        } catch (GeneralSecurityException | RuntimeException unused) {
            x509Certificate = null;
        }
        if (x509Certificate == null) {
            return null;
        }
        byte[] encoded;
        try {
            encoded = x509Certificate.getEncoded();
        } catch (GeneralSecurityException | RuntimeException unused2) {
            return null;
        }
        try {
            if (Arrays.equals(encoded, der)) {
                return x509Certificate;
            }
            return null;
        } finally {
            // Zeroes the array returned by getEncoded whether or not it matched.
            Arrays.fill(encoded, 0, encoded.length, (byte) 0);
        }
    }

    /**
     * Counterpart of newBusyResult in the FailureResult2 type that submitSessionTask reports.
     */
    public static FailureResult2 newUnavailableResult() {
        VerificationError error = VerificationError.CARD_UNAVAILABLE;
        FailureResult2 failureResult2 = new FailureResult2();
        failureResult2.kind = error;
        VarHandle.storeStoreFence();
        return failureResult2;
    }

    @Override
    public void encryptBlocks(byte[] input, byte[] output, BlockCallback callback) {
        // The flag is a boxed Boolean, so a null value throws NullPointerException here. When off,
        // both caller buffers are zeroed before the failure is reported, so the caller gets zeros
        // back rather than its data.
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        // The setting is read once here on the calling thread and travels in the task, so a later
        // change does not reach a task already queued.
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            // Selector 0 here and 1 in encryptStream pick the CipherTask variant; decryptStream
            // uses DecipherTask 0 and decryptBlocks DecipherTask 1.
            CipherTask task = new CipherTask((byte) 0);
            task.owner = this;
            task.value = value;
            task.input = input;
            task.output = output;
            task.callback = callback;
            // All task fields are written before the fence and before execute hands the task to a
            // pool thread.
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            // Rejection is handled like the disabled case: buffers zeroed and CARD_UNAVAILABLE
            // reported on the calling thread.
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    /**
     * Returns a copy of the encoding of the first stored certificate that can have issued the
     * given one, or null when the input is not exact DER or nothing qualifies.
     */
    public byte[] findTrustedIssuer(byte[] encodedCertificate) {
        X509Certificate parseCertificate = parseCertificate(encodedCertificate);
        X509Certificate match = null;
        if (parseCertificate == null) {
            return null;
        }
        // The store role keeps its lock in this field; the issuer list is walked under it in
        // insertion order.
        synchronized (this.executor) {
            Iterator<X509Certificate> it = ((ArrayList<X509Certificate>) this.enabledOrIssuers).iterator();
            while (it.hasNext()) {
                X509Certificate next = it.next();
                // getBasicConstraints is -1 for a certificate that is not a CA, so only CA
                // certificates are considered.
                if (next.getBasicConstraints() >= 0) {
                    boolean[] keyUsage = next.getKeyUsage();
                    // A missing key usage extension is accepted; otherwise bit 5, keyCertSign,
                    // must be set, and the length check keeps a short array such as length 3 from
                    // being indexed out of range.
                    if (keyUsage == null || (keyUsage.length > 5 && keyUsage[5])) {
                        if (ObjectUtils.areEqual(next.getSubjectX500Principal(), parseCertificate.getIssuerX500Principal())) {
                            try {
                                // A signature check that throws just skips this candidate; the
                                // first one that verifies ends the search.
                                parseCertificate.verify(next.getPublicKey());
                                match = next;
                                break;
                            } catch (GeneralSecurityException | RuntimeException unused) {
                            }
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
            }
        }
        X509Certificate x509Certificate = match;
        if (x509Certificate == null) {
            return null;
        }
        byte[] encoded;
        try {
            // Encoding and copying happen after the lock is released; the array from getEncoded is
            // zeroed and only the copy is returned.
            encoded = x509Certificate.getEncoded();
        } catch (GeneralSecurityException | RuntimeException unused2) {
            return null;
        }
        try {
            return Arrays.copyOf(encoded, encoded.length);
        } finally {
            Arrays.fill(encoded, 0, encoded.length, (byte) 0);
        }
    }

    @Override
    public void decryptBlocks(byte[] input, byte[] output, BlockCallback callback) {
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            DecipherTask task = new DecipherTask((byte) 1);
            task.owner = this;
            task.value = value;
            task.input = input;
            task.output = output;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    @Override
    public void processTag(TagContext tagContext, byte[] data, byte[] signature, byte[] payload, TagCallback callback) {
        // Unlike data, signature and payload may be null and are zeroed only when present.
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Arrays.fill(data, (byte) 0);
            if (signature != null) {
                Arrays.fill(signature, (byte) 0);
            }
            if (payload != null) {
                Arrays.fill(payload, (byte) 0);
            }
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            // Selector 2; the signature travels in the task's extra field.
            ProcessTagTask task = new ProcessTagTask((byte) 2);
            task.owner = this;
            task.value = value;
            task.context = tagContext;
            task.data = data;
            task.extra = signature;
            task.payload = payload;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            Arrays.fill(data, (byte) 0);
            if (signature != null) {
                Arrays.fill(signature, (byte) 0);
            }
            if (payload != null) {
                Arrays.fill(payload, (byte) 0);
            }
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    @Override
    public void init(Transformer callback) {
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            // init and the queue-full path report CARD_UNAVAILABLE through the Transformer result
            // type, not through Failure.
            callback.apply(newBusyResult());
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            // Selector 5; requestStatus uses 4 with the same task class.
            StateUpdateTask task = new StateUpdateTask((byte) 5);
            task.owner = this;
            task.value = value;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            callback.apply(newBusyResult());
        }
    }

    @Override
    public void encryptStream(byte[] input, byte[] output, BlockCallback callback) {
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            CipherTask task = new CipherTask((byte) 1);
            task.owner = this;
            task.value = value;
            task.input = input;
            task.output = output;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    @Override
    public void requestStatus(StatusCallback callback) {
        // No buffers to clear here; both failure paths only report CARD_UNAVAILABLE through the
        // StatusCallback.
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            StateUpdateTask task = new StateUpdateTask((byte) 4);
            task.owner = this;
            task.value = value;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    @Override
    public void decryptStream(byte[] input, byte[] output, BlockCallback callback) {
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
            return;
        }
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            DecipherTask task = new DecipherTask((byte) 0);
            task.owner = this;
            task.value = value;
            task.input = input;
            task.output = output;
            task.callback = callback;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused) {
            Arrays.fill(input, (byte) 0);
            Arrays.fill(output, (byte) 0);
            Failure failure = new Failure();
            failure.kind = FailureKind.CARD_UNAVAILABLE;
            VarHandle.storeStoreFence();
            callback.onResult(failure);
        }
    }

    @Override
    public void submitSessionTask(CoreConfig coreConfig, PinSession pinSession, byte[] data, QualifiedCertificate certificate, Transformer completion) {
        // The entry pairing config and session is built before the availability check and is
        // handed to the task as its payload.
        SessionEntry entry2 = new SessionEntry((byte) 1);
        entry2.config = coreConfig;
        entry2.session = pinSession;
        VarHandle.storeStoreFence();
        if (!(Boolean) ((ValueSource) this.enabledOrIssuers).get()) {
            // Each failure exit closes the session before reporting, since no task will take it
            // over.
            pinSession.close();
            completion.apply(newUnavailableResult());
            return;
        }
        QualifiedCertificate certificate2;
        try {
            // The certificate is copied through copyBytes into a new QualifiedCertificate for the
            // task; an IllegalStateException from that copy ends in BRIDGE_ERROR instead of
            // CARD_UNAVAILABLE.
            KeyProfile profile = certificate.profile;
            byte[] bytes = certificate.copyBytes();
            certificate2 = new QualifiedCertificate();
            certificate2.profile = profile;
            certificate2.bytes = bytes;
            VarHandle.storeStoreFence();
        } catch (IllegalStateException unused) {
            pinSession.close();
            FailureResult2 bridgeError = new FailureResult2();
            bridgeError.kind = VerificationError.BRIDGE_ERROR;
            completion.apply(bridgeError);
            return;
        }
        // The data is copied, so unlike the cipher methods this method never zeroes the caller's
        // array; only this copy is wiped on rejection.
        byte[] copyOf = Arrays.copyOf(data, data.length);
        int value = ((Number) ((ValueSource) this.valueOrEncodedByDigest).get()).intValue();
        try {
            ProcessTagTask task = new ProcessTagTask((byte) 3);
            task.owner = this;
            task.value = value;
            task.context = pinSession;
            task.extra = certificate2;
            task.data = copyOf;
            task.payload = entry2;
            task.callback = completion;
            VarHandle.storeStoreFence();
            ((ExecutorService) this.executor).execute(task);
        } catch (RejectedExecutionException unused2) {
            // Rejection releases everything the task would have held: the session, the certificate
            // copy and the data copy.
            pinSession.close();
            certificate2.close();
            Arrays.fill(copyOf, (byte) 0);
            completion.apply(newUnavailableResult());
        }
    }

    /**
     * Stores the certificate under the hex SHA-256 of its encoding and returns true only when that
     * digest was new; ensurePersisted also writes a new one to the storage directory. The first
     * self-signed certificate seen fills the primary slot and the first other one the secondary
     * slot, duplicates included.
     */
    public boolean addCertificate(X509Certificate x509Certificate, boolean ensurePersisted) {
        try {
            Map<String, byte[]> encodedByDigest = (LinkedHashMap<String, byte[]>) this.valueOrEncodedByDigest;
            // A failure in digesting or in this first getEncoded reaches the outer catch and is
            // rethrown; only the second getEncoded below turns an error into false.
            byte[] digestBytes = MessageDigest.getInstance("SHA-256").digest(x509Certificate.getEncoded());
            String digestId;
            try {
                digestId = ByteArrays.toHex(digestBytes, new ByteFormatter((byte) 29));
            } catch (Throwable th) {
                // The raw digest is zeroed on both paths, once the hex id exists or after the
                // formatter throws.
                Arrays.fill(digestBytes, 0, digestBytes.length, (byte) 0);
                throw th;
            }
            Arrays.fill(digestBytes, 0, digestBytes.length, (byte) 0);
            byte[] encoded;
            try {
                encoded = x509Certificate.getEncoded();
            } catch (GeneralSecurityException | RuntimeException unused) {
                return false;
            }
            boolean known = encodedByDigest.containsKey(digestId);
            boolean added = !known;
            // A known digest leaves the list and map as they are, so the same certificate added
            // twice is listed once.
            if (!known) {
                ((ArrayList<X509Certificate>) this.enabledOrIssuers).add(x509Certificate);
                encodedByDigest.put(digestId, Arrays.copyOf(encoded, encoded.length));
            }
            boolean isPrimaryIssuer = false;
            Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
            // Self-signed means subject equals issuer and the signature verifies with its own key;
            // an equal name with a bad signature counts as secondary.
            if (ObjectUtils.areEqual(subjectX500Principal, issuerX500Principal)) {
                try {
                    x509Certificate.verify(x509Certificate.getPublicKey());
                    isPrimaryIssuer = true;
                } catch (GeneralSecurityException | RuntimeException unused) {
                }
            }
            if (isPrimaryIssuer) {
                // Slots are set only while empty, so later certificates never replace the first
                // one.
                if (this.primaryIssuerEncoded == null) {
                    this.primaryIssuerEncoded = Arrays.copyOf(encoded, encoded.length);
                }
            } else if (this.secondaryIssuerEncoded == null) {
                this.secondaryIssuerEncoded = Arrays.copyOf(encoded, encoded.length);
            }
            // Only a new certificate is written; a duplicate never touches the disk.
            if (ensurePersisted && !known) {
                File file = (File) this.storageDir;
                if (!file.exists()) {
                    file.mkdirs();
                }
                // Example: a digest id D gives D.tmp for the write and D.der as the final name.
                File targetFile = new File(file, digestId + ".der");
                File file2 = new File(file, digestId + ".tmp");
                // Write to a temporary file first, then move it into place.
                try {
                    FileOutputStream fileOutputStream2 = new FileOutputStream(file2);
                    try {
                        fileOutputStream2.write(encoded);
                        fileOutputStream2.flush();
                    } catch (Throwable th) {
                        kotlin.io.CloseableKt.closeFinally(fileOutputStream2, th);
                        throw th;
                    }
                    fileOutputStream2.close();
                    // If the rename fails, FileHelpers.moveFile is tried and the temporary file
                    // deleted afterwards.
                    if (!file2.renameTo(targetFile)) {
                        FileHelpers.moveFile(file2, targetFile);
                        file2.delete();
                    }
                    return added;
                } catch (Exception unused2) {
                    file2.delete();
                }
            }
            return added;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions from digesting and encoding without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is and no value is ever returned.
        throw (T) thrown;
    }
}
