/*
 * Walks an OCSP response from the outer envelope down to the basic response. parseResponse checks
 * the outer sequence, the status and the response type, then hands the inner octet-string content
 * to parseBasicResponse. parseBasicResponse reads the signed data, signature and optional
 * certificate list into a ParsedResponse. readTag turns a missing header or an unexpected tag into
 * an OcspException with reason MALFORMED, built by newError. Temporary arrays are zeroed in
 * finally blocks, and parts already built are closed or zeroed when a later step fails.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

/**
 * Parses DER-encoded OCSP responses with a minimal, bounds-checked DER reader,
 * wiping intermediate byte arrays once they are no longer needed.
 */
public abstract class CertificateParser {

    /** `1.3.6.1.5.5.7.48.1.1` (id-pkix-ocsp-basic), the whole DER-encoded OID element, header included. */
    public static final byte[] BASIC_RESPONSE_OID =
            OidEncoder.encode("1.3.6.1.5.5.7.48.1.1");

    /**
     * Parses a DER-encoded OCSPResponse; only a successful status with a basic
     * response type is accepted, and the basic response is parsed from it.
     */
    public static ParsedResponse parseResponse(
            final byte[] derBytes, final CertificateId context, final byte[] expectedNonce) {
        try {
            // Fails with a NullPointerException when context is null, before any bytes are read.
            context.getClass();
            final DerReader outer = new DerReader(0, derBytes.length, derBytes);
            final DerTag responseSeq = readTag(outer, 0x30);
            // The outer SEQUENCE must span the whole array, because any bytes after it leave the
            // reader incomplete and are rejected.
            if (!outer.isComplete()) throw newError(OcspError.MALFORMED);
            final DerReader body = outer.slice(responseSeq);
            final DerTag statusTag = readTag(body, 0x0a);
            // The ENUMERATED status must decode as an unsigned value no larger than
            // Integer.MAX_VALUE; a value that cannot be decoded gives null and is MALFORMED.
            final Long status = DerReader.decodeUnsignedLong(body.extractContent(statusTag));
            if (status == null || status > Integer.MAX_VALUE) throw newError(OcspError.MALFORMED);
            // Any status other than 0 (successful) is reported as REJECTED without looking at
            // responseBytes.
            if (status != 0) {
                final OcspException rejected = new OcspException("REJECTED");
                rejected.reason = OcspError.REJECTED;
                throw rejected;
            }
            // responseBytes is the [0] EXPLICIT element and must be the last element of the
            // response body.
            final DerTag responseBytesTag = readTag(body, 0xa0);
            if (!body.isComplete()) throw newError(OcspError.MALFORMED);
            final DerReader rb = body.slice(responseBytesTag);
            final DerTag basicSeq = readTag(rb, 0x30);
            if (!rb.isComplete()) throw newError(OcspError.MALFORMED);
            final DerReader basic = rb.slice(basicSeq);
            final DerTag typeOid = readTag(basic, 0x06);
            // The comparison covers the full encoded element, so the OID's tag and length bytes
            // must match as well.
            final byte[] typeBytes = basic.extractElement(typeOid);
            try {
                if (!Arrays.equals(typeBytes, BASIC_RESPONSE_OID)) {
                    throw newError(OcspError.UNSUPPORTED_RESPONSE_TYPE);
                }
            } finally {
                // Zeroed whether the type matched or not.
                Arrays.fill(typeBytes, 0, typeBytes.length, (byte) 0);
            }
            final DerTag responseTag = readTag(basic, 0x04);
            if (!basic.isComplete()) throw newError(OcspError.MALFORMED);
            // The OCTET STRING content is the DER of the BasicOCSPResponse.
            final byte[] responseBytes = basic.extractContent(responseTag);
            try {
                return parseBasicResponse(responseBytes, context, expectedNonce);
            } finally {
                // The content buffer is zeroed once parseBasicResponse returns or throws, so the
                // result must not rely on this array staying intact.
                Arrays.fill(responseBytes, 0, responseBytes.length, (byte) 0);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the parsing steps are rethrown unchanged even though this
            // method declares none.
            throw sneakyThrow(thrown);
        }
    }

    /** Parses OCSPResponse.responseBytes → BasicOCSPResponse. */
    public static ParsedResponse parseBasicResponse(
            final byte[] derBytes, final CertificateId context, final byte[] expectedNonce) throws Exception {
        try {
            // Set to 1 after the first interruption seen while waiting in the failure cleanup
            // below.
            int interrupted = 0;
            final DerReader basic = new DerReader(0, derBytes.length, derBytes);
            final DerTag basicSeq = readTag(basic, 0x30);
            if (!basic.isComplete()) throw newError(OcspError.MALFORMED);
            final DerReader b = basic.slice(basicSeq);
            final DerTag tbsMark = readTag(b, 0x30);
            byte[] oidBytes = OcspResponseParser.SHA1_OID;
            context.getClass();
            // tbsResponseData is read through a reader bounded by tbsMark's start and end over the
            // same array, while b has already moved past the whole element to the signature
            // fields.
            final DerReader tbs = new DerReader(tbsMark.start, tbsMark.end, derBytes);
            DerTag tag = tbs.parseHeader();
            if (tag == null) throw OcspResponseParser.createException(OcspError.MALFORMED);
            // An explicit [0] version is only accepted when it is 0.
            if (tag.tag == 0xa0) {
                final DerReader version = tbs.slice(tag);
                final Long versionNumber = DerReader.readLongInteger(version, OcspResponseParser.readTag(version, 0x02));
                if (!version.isComplete() || versionNumber == null || versionNumber != 0L) {
                    throw OcspResponseParser.createException(OcspError.MALFORMED);
                }
                // After a version, the next header must be the responder id.
                tag = tbs.parseHeader();
                if (tag == null) throw OcspResponseParser.createException(OcspError.MALFORMED);
            }
            final int responderTag = tag.tag;
            ResponderId responderId;
            if (responderTag != 0xa2) {
                // [1]: the responder given as a DER sequence.
                if (responderTag != 0xa1) throw OcspResponseParser.createException(OcspError.MALFORMED);
                final DerReader byName = tbs.slice(tag);
                final DerTag nameTag = OcspResponseParser.readTag(byName, 0x30);
                if (!byName.isComplete()) throw OcspResponseParser.createException(OcspError.MALFORMED);
                final byte[] name = byName.extractElement(nameTag);
                responderId = new ResponderId((byte) 1);
                responderId.value = name;
                VarHandle.storeStoreFence();
            } else {
                // [2] EXPLICIT: the responder given as a 20-byte key hash in an OCTET STRING.
                final DerReader byKey = tbs.slice(tag);
                final byte[] keyHash = byKey.extractContent(OcspResponseParser.readTag(byKey, 0x04));
                // A key hash must be exactly 20 bytes (a SHA-1 digest); any other length is
                // zeroed, then rejected.
                if (keyHash.length != 20) {
                    Arrays.fill(keyHash, 0, keyHash.length, (byte) 0);
                    throw OcspResponseParser.createException(OcspError.MALFORMED);
                }
                responderId = new ResponderId((byte) 0);
                responderId.value = keyHash;
                VarHandle.storeStoreFence();
            }
            ResponseData data;
            try {
                // The remaining fields are read in order: producedAt as GeneralizedTime, then the
                // responses SEQUENCE matched against context, then verifyNonce checks the rest
                // against expectedNonce.
                final Instant producedAt = ResponseTimeValidator.parseGeneralizedTime(tbs, OcspResponseParser.readTag(tbs, 0x18));
                final ParsedOcspSingleResponse single = OcspResponseParser.parseSingleResponses(tbs, OcspResponseParser.readTag(tbs, 0x30), context);
                OcspResponseParser.verifyNonce(tbs, expectedNonce);
                final Instant thisUpdate = single.thisUpdate;
                // The whole tbsResponseData element, header included, is kept as tbsBytes, because
                // the signature is computed over exactly these bytes.
                final byte[] tbsBytes = tbs.extractElement(tbsMark);
                final CertStatus status = single.status;
                final Instant nextUpdate = single.nextUpdate;
                data = new ResponseData();
                data.thisUpdate = thisUpdate;
                data.producedAt = producedAt;
                data.tbsBytes = tbsBytes;
                data.responderId = responderId;
                data.status = status;
                data.nextUpdate = nextUpdate;
                VarHandle.storeStoreFence();
            } catch (Throwable failure) {
                // If reading fails here, responderId is the only object built so far, so it is
                // closed before the failure is rethrown.
                if (!(responderId instanceof AutoCloseable)) {
                    if (!((Object) responderId instanceof ExecutorService)) {
                        throw new IllegalArgumentException();
                    }
                    ExecutorService service = (ExecutorService) (Object) responderId;
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            // Waits in one-day steps until the service terminates. The first
                            // interruption escalates to shutdownNow, and the interrupt status is
                            // set again once the waiting ends.
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException interruption) {
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else {
                    responderId.close();
                }
                throw failure;
            }
            byte[] signatureAlgorithmOid = null;
            byte[] signature = null;
            Iterable certificates = java.util.Collections.emptyList();
            try {
                // After tbsResponseData come signatureAlgorithm, kept as a whole element, and the
                // signature BIT STRING.
                final DerTag sigAlgTag = readTag(b, 0x30);
                signatureAlgorithmOid = b.extractElement(sigAlgTag);
                final DerTag sigTag = readTag(b, 0x03);
                final byte[] sigWithUnused = b.extractContent(sigTag);
                try {
                    // The first BIT STRING content byte counts unused bits and must be 0, and at
                    // least one signature byte must follow. For content 00 followed by 256 bytes,
                    // signature receives those 256 bytes.
                    if (sigWithUnused.length <= 1 || sigWithUnused[0] != 0) {
                        throw newError(OcspError.SIGNATURE_INVALID);
                    }
                    signature = ByteArrays.copyOfRange(sigWithUnused, 1, sigWithUnused.length);
                } finally {
                    Arrays.fill(sigWithUnused, 0, sigWithUnused.length, (byte) 0);
                }
                // Bytes left after the signature can only be the optional [0] certificate list;
                // any other tag fails in readTag.
                if (!b.isComplete()) {
                    final DerTag certsTag = readTag(b, 0xa0);
                    certificates = readCertificates(b, certsTag);
                }
                // Nothing may follow the certificate list.
                if (!b.isComplete()) throw newError(OcspError.MALFORMED);
                final ParsedResponse parsed = new ParsedResponse((byte) 1);
                parsed.data = data;
                parsed.signatureAlgorithm = signatureAlgorithmOid;
                parsed.signature = signature;
                parsed.certificates = certificates;
                VarHandle.storeStoreFence();
                return parsed;
            } catch (Throwable t) {
                // On any failure after data was built, data is closed and every array collected so
                // far is zeroed. certificates is still the empty list unless readCertificates
                // returned.
                data.close();
                if (signatureAlgorithmOid != null) Arrays.fill(signatureAlgorithmOid, 0, signatureAlgorithmOid.length, (byte) 0);
                if (signature != null) Arrays.fill(signature, 0, signature.length, (byte) 0);
                for (final byte[] cert : (Iterable<byte[]>) certificates) {
                    ByteArrays.wipe(cert);
                }
                throw t;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Parses the certs [0] EXPLICIT block: at most {@link #MAX_CERT_COUNT} entries of
     * at most {@link #MAX_CERT_DER_BYTES} bytes each; everything read is wiped on failure.
     */
    public static ArrayList<byte[]> readCertificates(final DerReader outer, final DerTag explicit) throws OcspException {
        final DerReader ce = outer.slice(explicit);
        final DerTag seqTag = readTag(ce, 0x30);
        // The [0] wrapper must hold exactly one SEQUENCE.
        if (!ce.isComplete()) throw newError(OcspError.MALFORMED);
        final DerReader seq = ce.slice(seqTag);
        ArrayList<byte[]> result = new ArrayList<>();
        boolean completed = false;
        try {
            while (!seq.isComplete()) {
                final DerTag certTag = readTag(seq, 0x30);
                final byte[] certDer = seq.extractElement(certTag);
                // Size is checked per certificate and count before adding. A 65,537-byte
                // certificate or a 13th certificate is rejected, while 65,536 bytes and 12
                // certificates pass.
                if (certDer.length > MAX_CERT_DER_BYTES || result.size() >= MAX_CERT_COUNT) {
                    Arrays.fill(certDer, 0, certDer.length, (byte) 0);
                    throw newError(OcspError.MALFORMED);
                }
                result.add(certDer);
            }
            // An empty list is rejected even though the wrapper was present.
            if (result.isEmpty()) {
                throw newError(OcspError.MALFORMED);
            }
            completed = true;
            return result;
        } finally {
            // completed is set only just before returning, so any exception zeroes every
            // certificate collected so far.
            if (!completed) {
                for (final byte[] cert : result) {
                    ByteArrays.wipe(cert);
                }
            }
        }
    }

    /** Maximum count of embedded certs we will accept. */
    public static final int MAX_CERT_COUNT = 12;

    /** Maximum size in bytes of one embedded cert DER (~64 KiB). */
    public static final int MAX_CERT_DER_BYTES = 64 * 1024;

    /** Creates an exception for [code], using the code's name as message. */
    public static OcspException newError(final OcspError code) {
        final OcspException error = new OcspException(code.name());
        error.reason = code;
        // The fence keeps the reason store ordered before any later store of the exception
        // reference, so a thread that receives the exception sees reason set.
        VarHandle.storeStoreFence();
        return error;
    }

    /**
     * Reads a tag, checks it is [expected], and returns it.
     */
    public static DerTag readTag(final DerReader reader, final int expected) throws OcspException {
        final DerTag tag = reader.parseHeader();
        // parseHeader returns null when no header can be read; that case and a different tag both
        // give MALFORMED.
        if (tag == null) throw newError(OcspError.MALFORMED);
        if (tag.tag != expected) throw newError(OcspError.MALFORMED);
        return tag;
    }

    /**
     * The cast to the type parameter is erased, so any Throwable, checked ones included, leaves
     * undeclared. The RuntimeException return type lets callers write throw sneakyThrow(...),
     * since the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
