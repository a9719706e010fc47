/*
 * Drives the signing of picked documents. pick and cancel manage the session's document list, sign
 * starts a worker thread, and save writes the pending result. All three except save do nothing
 * while session.isBusy() is true. The worker reads the qualified certificate either over a
 * contactless session or through the PIN channel, then signs one PDF directly or several into a
 * container. Every signing request to the card goes through cardSignature.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

/**
 * The sign job over the card's PIN channel: a picked PDF is held by the signing session; with PIN 2 the
 * qualified certificate is read from the card, the PDF signed (visible stamp, CAdES-detached signature made by
 * the card's qualified key) and kept pending until the person chooses where the signed PDF is saved. Without a
 * card in the reader, a card held to the phone reads the certificate and signs over its contactless session.
 */
public final class DocumentSigning {
    public static final LocalKey LOCAL = Launcher.createLocal(() -> null);

    public final SigningSession session;
    public final TrustAnchorCache pinChannel;
    /** The timestamp authorities each signature is stamped by (AppSettings.tsaConfigs). */
    public AppSettings settings;
    /** Gives the open contactless session of a card held to the phone, or null. */
    public Action contactless;
    /** The contactless session the running job signs over, or null when it signs through the reader. */
    private volatile ContactlessSession nfcSession;

    public DocumentSigning(Context context, TrustAnchorCache pinChannel) {
        // Session work runs in a coroutine scope on the IO dispatcher.
        this.session = new SigningSession(context, context.getContentResolver(),
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()));
        this.pinChannel = pinChannel;
    }

    /** The picked files (one Uri or a list) become the documents to sign; a cancelled pick changes nothing. */
    public Object pick(Object uri) {
        // A null uri means the pick was cancelled; a busy session also ignores the pick.
        if (uri != null && !session.isBusy()) {
            session.resetState();
            // A single Uri becomes a one-element list, so both forms take the same path.
            List<Uri> uris = uri instanceof List ? (List<Uri>) uri : List.of((Uri) uri);
            session.getDocumentsState().setValue(session.buildDocumentEntries(uris));
            session.setStatus(SigningState.IDLE);
        }
        return Unit.INSTANCE;
    }

    /** Drops the picked document and what was signed from it. */
    public Object cancel() {
        if (!session.isBusy()) {
            session.resetState();
            session.getDocumentsState().setValue(List.of());
            session.setStatus(SigningState.IDLE);
        }
        return Unit.INSTANCE;
    }

    /** The signing card's submit: the access number (not asked over the reader) and PIN 2. */
    public Object sign(Object accessNumber, Object pin2) {
        List documents = session.getDocuments();
        // An empty document list or a busy session makes the submit a no-op.
        if (documents.isEmpty() || session.isBusy()) {
            return Unit.INSTANCE;
        }
        session.resetState();
        // READING is set on the calling thread, before the worker exists.
        session.setStatus(SigningState.READING);
        String pin = (String) pin2;
        // Card calls block, so the job runs on its own thread.
        new Thread(() -> run(documents, pin), "document-signing").start();
        return Unit.INSTANCE;
    }

    /** Writes the signed PDF to the chosen place; no place cancels the save. */
    public Object save(Object uri) {
        session.saveSignedFile((Uri) uri);
        return Unit.INSTANCE;
    }

    private void run(List documents, String pin2) {
        List<SelectedPdf> opened = null;
        TrustContext trust = null;
        try {
            // Contactless is used only when the channel's value is false and a supplier is set;
            // the supplier may still give null, which means the reader is used.
            nfcSession = !(Boolean) ((ValueSource) pinChannel.enabledOrIssuers).get() && contactless != null
                    ? (ContactlessSession) contactless.invoke() : null;
            // Over contactless, PIN 2 goes as US-ASCII bytes to the native certificate read;
            // otherwise the channel's init answers through await.
            Object read = nfcSession != null
                    ? fi.zendavel.android.core.NativeContactlessCore.readQualifiedCertificate(
                            pin2.getBytes(StandardCharsets.US_ASCII), new CardDataParser((byte) 23))
                    : await(callback -> pinChannel.init(callback));
            // Any other answer ends the job as UNAVAILABLE; the finally block still runs, with
            // nothing opened yet.
            if (!(read instanceof QualifiedCertificate)) {
                session.setStatus(SigningState.UNAVAILABLE);
                return;
            }
            QualifiedCertificate certificate = (QualifiedCertificate) read;
            // RSA_2048 maps to its own config; every other key profile is treated as P-384.
            CoreConfig config = certificate.profile == KeyProfile.RSA_2048 ? CoreConfig.RSA_2048 : CoreConfig.ECC_P384;
            // Signatures for the PDF are requested in DER form, because the last argument is true.
            PdfExportSignerSelection signer = new PdfExportSignerSelection(
                    (pin, attributes) -> cardSignature(config, (PinSession) pin, (byte[]) attributes, certificate, true),
                    certificate.copyBytes(), config);
            trust = Validator.INSTANCE.createTrustContext(session.getContext(), settings.tsaConfigs());
            // The trust context's signer stamps each signature; trust is closed in finally.
            signer.timestamps = trust.signer;
            // Several documents take the container path; opened stays null, so finally closes only
            // trust.
            if (documents.size() > 1) {
                signContainer(documents, pin2, signer, certificate, config);
                return;
            }
            opened = session.openDocuments(documents);
            session.setStatus(SigningState.SIGNING);
            SelectedPdf document = opened.get(0);
            ResultType result = signer.sign(document.pdf, ConnectMapper.createPin2(pin2));
            // The certificate is closed once sign has returned, before the result is inspected.
            certificate.close();
            if (result instanceof SignFailure) {
                Object error = ((SignFailure) result).error;
                // A card refusal maps its fault to a matching status; any other failure is plain
                // ERROR.
                session.setStatus(error instanceof CardRefused ? SigningSession.Companion.statusFor(((CardRefused) error).fault)
                        : SigningState.ERROR);
                return;
            }
            // An ISO instant cut to whole seconds, with colons swapped for hyphens, so 12:30:05Z
            // becomes 12-30-05Z in the file name.
            String timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now().truncatedTo(ChronoUnit.SECONDS))
                    .replace(":", "-");
            session.setPendingDocument(((Success) result).value);
            // The suggested name joins the document's base name, the signed suffix carrying the
            // timestamp, and the pdf extension.
            session.getPendingFileState().setValue(SsExtKt.joinFileName(session.baseName(document.name),
                    session.getContext().getString(R.string.signed_suffix, timestamp), "pdf"));
            session.setStatus(SigningState.SIGNED);
        } catch (RuntimeException | StoreError | InterruptedException e) {
            // A CardRefused thrown out of sign, a failed card call from await, or an interrupt all
            // end here.
            session.setErrorIfOpen();
        } finally {
            // Runs on every exit, including the early returns above.
            if (trust != null) {
                trust.close();
            }
            if (opened != null) {
                opened.forEach(SelectedPdf::close);
            }
        }
    }

    /**
     * Several documents: each PDF signed as one is (pdfExportCoroutine), then put into an ASiC-E container whose
     * XAdES signature the card makes with PIN 2 as well; the container is kept pending for the save.
     */
    private void signContainer(List documents, String pin2, PdfExportSignerSelection signer,
            QualifiedCertificate certificate, CoreConfig config) throws InterruptedException {
        // The container signer asks the card for raw signatures (last argument false) and builds a
        // new PIN 2 session from the same PIN for each request.
        session.setCardWriter(new ContainerSigner(
                signedInfo -> cardSignature(config, ConnectMapper.createPin2(pin2), (byte[]) signedInfo, certificate, false),
                config == CoreConfig.ECC_P384, certificate.copyBytes(), List.of()));
        session.setStatus(SigningState.SIGNING);
        try {
            // Blocks this worker until the export coroutine returns; the PIN also goes in as
            // US-ASCII bytes.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> PdfExportCoroutineKt.pdfExportCoroutine(
                    session, documents.size(), pin2.getBytes(StandardCharsets.US_ASCII), documents, signer, continuation));
            // Any finalize job the export started is joined too, so its work ends before the
            // worker returns.
            Job finishing = session.getFinalizeJob();
            if (finishing != null) {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> finishing.join(continuation));
            }
        } finally {
            // A writer still set on the session is cleared and closed, whether the export finished
            // or threw.
            ContainerSigner leftover = session.getCardWriter();
            if (leftover != null) {
                session.setCardWriter(null);
                leftover.close();
            }
            certificate.close();
        }
    }

    /**
     * The card's signature over the signed attributes, with PIN 2 from the session; a raw P-384 answer (r||s) is
     * put in DER for the CMS signer info (der); the container's XML signature takes it raw.
     */
    private byte[] cardSignature(CoreConfig config, PinSession pin, byte[] attributes, QualifiedCertificate certificate, boolean der) {
        // Read once into a local, so the check and the call use the same session.
        ContactlessSession contactlessSession = nfcSession;
        Object answer;
        if (contactlessSession != null) {
            VerifyPinContinuation contactlessSign = new VerifyPinContinuation((byte) 0);
            contactlessSign.config = config;
            contactlessSign.pinSession = pin;
            // On the contactless path the continuation is configured and invoked directly, with no
            // callback.
            answer = contactlessSign.invoke(contactlessSession, certificate, attributes);
        } else {
            answer = await(callback -> pinChannel.submitSessionTask(config, pin, attributes, certificate, callback));
        }
        if (!(answer instanceof SuccessResult)) {
            // Any answer that is not a success must be a FailureResult2; its kind becomes the
            // fault that CardRefused carries.
            throw new CardRefused(new Accessor(((FailureResult2) answer).kind));
        }
        SessionHandle handle = ((SuccessResult) answer).data;
        byte[] signature = (byte[]) handle.data;
        // For P-384 only: an answer whose length differs from signatureLength is converted to raw
        // form for the container.
        if (!der && config == CoreConfig.ECC_P384 && signature.length != config.signatureLength) {
            return ContainerSigner.rawSignature(signature);
        }
        // For the PDF, a P-384 answer of exactly signatureLength bytes is converted to DER; RSA
        // answers and other lengths pass through unchanged.
        return der && config == CoreConfig.ECC_P384 && signature.length == config.signatureLength
                ? CardReaderUtils.convertP384SignatureToDer(signature) : signature;
    }

    /** Runs a card call that answers on the channel's thread, and waits for its answer. */
    private static Object await(java.util.function.Consumer<Transformer> call) {
        // Filled from the channel's thread and read here; get blocks until the callback runs, so
        // the call must answer.
        CompletableFuture<Object> answer = new CompletableFuture<>();
        call.accept(value -> {
            answer.complete(value);
            return Unit.INSTANCE;
        });
        try {
            return answer.get();
        } catch (InterruptedException e) {
            // The interrupt flag is set again before the failure is rethrown.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        } catch (ExecutionException e) {
            // Unwraps the cause, so the caller sees what actually failed.
            throw new IllegalStateException(e.getCause());
        }
    }

    /** The card refused the signature; the fault says why. */
    private static final class CardRefused extends RuntimeException {
        final Accessor fault;

        CardRefused(Accessor fault) {
            super(String.valueOf(fault.getKind()));
            this.fault = fault;
        }
    }
}
