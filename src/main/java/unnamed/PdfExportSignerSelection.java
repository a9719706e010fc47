/*
 * Signs one PDF per call and reports the outcome as a value instead of throwing.
 * PdfSignatureWriter reserves a signature field and returns the prepared bytes with the offsets of
 * the space kept for the signature. Everything outside that span is hashed with SHA-384 and
 * wrapped in signed attributes, which the signer turns into a signature using the PIN.
 * OffsetPacker packs these into CMS signed data that fills the reserved space, and when timestamps
 * is set a second pass adds a document timestamp over the finished file. The PIN session and the
 * prepared state are closed on every path.
 */
package unnamed;

import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Signs the selected PDFs one at a time: each gets its signature field with the stamp, the signer
 * gets the PIN with the DER set of signed attributes and returns the signature, and the CMS
 * detached signature goes into the field.
 */
public final class PdfExportSignerSelection {
    public final BinaryAction signer;
    public final byte[] certificate;
    public final CoreConfig algorithm;
    /** The timestamp authorities: a signature timestamp in the CMS and a document timestamp after it; null: none. */
    public TsaSigner timestamps;

    public PdfExportSignerSelection(BinaryAction signer, byte[] certificate, CoreConfig algorithm) {
        this.signer = signer;
        this.certificate = certificate;
        this.algorithm = algorithm;
    }

    /** Resumes the continuation with a Success carrying the signed PDF, or a SignFailure. */
    public void sign(byte[] pdf, PinSession pin, CancellableContinuation<? super ResultType> continuation) {
        // The two-argument sign catches every Exception, so the continuation is resumed with a
        // SignFailure rather than with a thrown error.
        continuation.resumeWith(sign(pdf, pin));
    }

    /** A Success carrying the signed PDF, or a SignFailure. */
    public ResultType sign(byte[] pdf, PinSession pin) {
        ResultType result;
        SignedPdfResult prepared = null;
        try {
            // The signing time is read from the clock here, so it marks when the field is
            // prepared, not when the signer answers.
            prepared = PdfSignatureWriter.signPdf(pdf, new TimestampSignature(new SignatureClaim(Instant.now())));
            MessageDigest digest = MessageDigest.getInstance("SHA-384");
            // Hashes the two spans around the reserved contents: with 1000 bytes and contents at
            // 400..600 it digests bytes 0..399 and 600..999, 800 bytes in all.
            digest.update(prepared.bytes, 0, prepared.contentsStart);
            digest.update(prepared.bytes, prepared.contentsEnd, prepared.bytes.length - prepared.contentsEnd);
            // The second attribute carries the digest just computed; the signer signs this encoded
            // set rather than the PDF bytes, and the same bytes are passed on to the CMS.
            byte[] signedAttributes = CryptoLayoutUtils.derElement(0x31,
                    CryptoLayoutUtils.derElement(0x30,
                            new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x09, 0x03},
                            new byte[] {0x31, 0x0b, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x07, 0x01}),
                    CryptoLayoutUtils.derElement(0x30,
                            new byte[] {0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x09, 0x04},
                            CryptoLayoutUtils.derElement(0x31, CryptoLayoutUtils.derElement(0x04, digest.digest()))));
            // The signer returns Object, which is cast to bytes; a failure or a wrong type here
            // also ends as a SignFailure.
            byte[] signature = (byte[]) signer.apply(pin, signedAttributes);
            ArrayList tokens = new ArrayList();
            // With no timestamp authority the token list stays empty and the CMS is built without
            // a token.
            if (timestamps != null) {
                tokens.add(timestamps.timestampToken(signature));
            }
            byte[] cms = OffsetPacker.buildSignedDataDer(signedAttributes, signature, algorithm, certificate, tokens);
            SignedPdfDocument document = new SignedPdfDocument();
            document.bytes = prepared.sign(cms);
            if (timestamps != null) {
                // Runs after the CMS is written, so the document timestamp covers the signed file;
                // an error here turns the whole call into a SignFailure.
                document.bytes = documentTimestamp(document.bytes);
            }
            result = new Success(document);
        } catch (Exception e) {
            result = new SignFailure(e);
        } finally {
            // The PIN is wiped once this document is signed or has failed.
            if (pin != null) {
                pin.close();
            }
            // prepared is still null when signPdf itself threw, and then there is nothing to
            // close.
            if (prepared != null) {
                prepared.close();
            }
        }
        return result;
    }

    /** Adds a /DocTimeStamp over the signed PDF, its RFC 3161 token from the timestamp authorities. */
    public byte[] documentTimestamp(byte[] signedPdf) throws HttpException {
        // Reserves a second field for the document timestamp; timestamps must be non-null, and
        // sign only calls this when it is.
        SignedPdfResult prepared = PdfSignatureWriter.signPdf(signedPdf, SignatureType.INSTANCE);
        try {
            // The token is requested over the file with the reserved span cut out: 1000 bytes with
            // contents at 400..600 give an 800-byte array, bytes 0..399 followed by 600..999.
            byte[] covered = new byte[prepared.bytes.length - (prepared.contentsEnd - prepared.contentsStart)];
            System.arraycopy(prepared.bytes, 0, covered, 0, prepared.contentsStart);
            System.arraycopy(prepared.bytes, prepared.contentsEnd, covered, prepared.contentsStart,
                    prepared.bytes.length - prepared.contentsEnd);
            return prepared.sign(timestamps.timestampToken(covered));
        } finally {
            // Closed even when the timestamp request throws its HttpException.
            prepared.close();
        }
    }
}
