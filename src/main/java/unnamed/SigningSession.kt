/*
 * Tracks one signing run for picked documents, from reading them to saving a signed result to a
 * Uri the caller supplies. buildDocumentEntries and openDocuments turn picked Uris into entries
 * and in-memory PDFs. openWriter supplies the container signer, and finishExport builds the ASiC-E
 * container, keeps its bytes pending and sets SIGNED. saveSignedFile then writes the pending bytes
 * or document and ends in SAVED or ERROR. close cancels the jobs, closes the card connection and
 * releases pending data, and asynchronous steps check closed before they publish a status.
 */
package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.BufferedOutputStream
import java.io.IOException
import java.io.UncheckedIOException
import java.security.PrivateKey
import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SigningSession(
    val context: Context,
    val contentResolver: ContentResolver,
    val scope: CoroutineScope,
) : AutoCloseable {

    val dispatcher = Dispatchers.IO
    val reader = PdfEncryption(context)
    val cardReader = PdfEncryption(context, scope)
    val signingFlow = Suppliers(context, dispatcher)

    val documentsState = DeferredValue(emptyList<DocumentEntry>())
    val statusState = DeferredValue(ToastState.IDLE)
    val resultState = DeferredValue<String?>(null)
    val busyState = DeferredValue(false)
    val pendingFileState = DeferredValue<String?>(null)
    val completion = DeferredValue(null as CompletionState?)

    var readJob: Job? = null
    var signJob: Job? = null
    var cardConnection: CardConnection? = null
    var pendingBytes: ByteArray? = null
    var pendingDocument: SignedPdfDocument? = null
    var pendingDocuments: List<AsyncResult>? = null
    var closed = false

    val documents: List<DocumentEntry>
        get() = documentsState.value as List<DocumentEntry>

    val status: ToastState
        get() = statusState.value as ToastState

    /** True once the document is signed or saved. */
    val isCompleted: Boolean
        get() = status == ToastState.SIGNED || status == ToastState.SAVED

    /**
     * Only in-progress statuses count; IDLE and every final status give false.
     */
    val isBusy: Boolean
        get() = status == ToastState.READING ||
            status == ToastState.HOLD_CARD ||
            status == ToastState.SIGNING ||
            status == ToastState.FINALIZING ||
            status == ToastState.SAVING

    /**
     * The bytes are written on the IO dispatcher. Cancellation is rethrown so the coroutine really
     * stops, while I/O and runtime failures turn into false.
     */
    suspend fun prepareSignature(document: SignedPdfDocument, uri: Uri): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                contentResolver.openOutputStream(uri)?.use { output ->
                    BufferedOutputStream(output).use { it.write(document.bytes()) }
                }
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            false
        } catch (e: RuntimeException) {
            false
        } finally {
            // The document is closed on every outcome, so callers must not use it after this call.
            document.close()
        }
    }

    /**
     * Works like prepareSignature for raw container bytes; there is nothing to close here.
     */
    suspend fun writeBytes(bytes: ByteArray, uri: Uri): Boolean {
        return try {
            withContext(Dispatchers.IO) {
                contentResolver.openOutputStream(uri)?.use { it.write(bytes) }
            }
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            false
        } catch (e: RuntimeException) {
            false
        }
    }

    fun saveSignedFile(uri: Uri?) {
        resultState.value = null
        val bytes = pendingBytes
        val document = pendingDocument

        // A null uri, or nothing pending, drops all pending data and puts the status back to IDLE
        // without writing.
        if (uri == null || (bytes == null && document == null)) {
            resetState()
            if (!closed && status != ToastState.IDLE) {
                setStatus(ToastState.IDLE)
            }
            return
        }

        // Pending fields are cleared before the launch, so a second call during the write finds
        // nothing pending and returns early; the local copies still hold the data.
        pendingBytes = null
        pendingDocument = null
        setStatus(ToastState.SAVING)

        scope.launch {
            val saved =
                if (bytes != null) {
                    writeBytes(bytes, uri)
                } else {
                    // When bytes is null here, document cannot be, because the early return above
                    // covers the case where both are null.
                    prepareSignature(document!!, uri)
                }
            if (saved) {
                resetState()
                // If the session was closed or the status moved on during the write, the saved Uri
                // is not published.
                if (closed || status != ToastState.SAVING) {
                    return@launch
                }
                resultState.value = uri.toString()
                setStatus(ToastState.SAVED)
            } else {
                resetState()
                setErrorIfOpen()
            }
        }
    }

    /**
     * Zero or several documents get the batch base name; one document keeps its full display name,
     * extension included.
     */
    fun buildFileName(): String {
        val docs = documents
        val baseName = when {
            docs.size != 1 -> context.getString(R.string.signed_batch_base_name)
            else -> docs[0].displayName
        }
        // Truncating to seconds stops ISO_INSTANT from printing fractions, and the colons are
        // replaced so the name is file-safe, for example T10:15:30Z becomes T10-15-30Z.
        val date = DateTimeFormatter.ISO_INSTANT
            .format(Instant.now().truncatedTo(ChronoUnit.SECONDS))
            .replace(":", "-")
        return joinFileName(
            baseName = baseName,
            tag = context.getString(R.string.signed_file_marker, date),
            extension = "asice",
        )
    }

    /**
     * Releases pending documents and clears pending values but leaves the status alone; fields are
     * nulled, so a repeated call closes nothing twice.
     */
    fun resetState() {
        resultState.value = null
        busyState.value = false
        pendingDocument?.close()
        pendingDocument = null
        pendingDocuments?.forEach { it.document.close() }
        pendingDocuments = null
        pendingBytes = null
        pendingFileState.value = null
    }

    /**
     * The closed flag makes repeat calls do nothing. It is set before the jobs are cancelled, so
     * their completion paths see closed and leave the status unchanged.
     */
    override fun close() {
        if (closed) return

        closed = true
        documentsState.value = emptyList<DocumentEntry>()
        readJob?.cancel()
        cardConnection?.close()
        cardConnection = null
        signJob?.cancel()
        resetState()
    }

    fun setErrorIfOpen() {
        if (!closed) {
            setStatus(ToastState.ERROR)
        }
    }

    fun setStatus(value: ToastState) {
        statusState.value = value
    }

    fun buildDocumentEntries(uris: List<Uri>): ArrayList<DocumentEntry> =
        uris.mapTo(ArrayList(uris.size)) { uri ->
            val name = queryDisplayName(uri)
            val type = contentResolver.getType(uri) ?: "*/*"
            val isPdf = name.endsWith(".pdf", ignoreCase = true) || type == "application/pdf"
            DocumentEntry(uri, name, type, isPdf)
        }

    /**
     * A failed query, an empty cursor, a missing column or a blank name all fall back to
     * document.pdf, which buildDocumentEntries then treats as a PDF.
     */
    fun queryDisplayName(uri: Uri): String {
        val displayName = try {
            contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        if (index >= 0) cursor.getString(index) else null
                    } else {
                        null
                    }
                }
        } catch (e: RuntimeException) {
            null
        }

        return when {
            displayName.isNullOrBlank() -> "document.pdf"
            else -> displayName
        }
    }


    var activeWriter: ContainerSigner? = null
    var finalizeJob: Job? = null
    /**
     * openWriter needs both the key and the certificate whenever no card writer is pending.
     */
    var signingKey: PrivateKey? = null
    var signingCertificate: ByteArray? = null
    var signingChain: List<ByteArray> = emptyList()
    val progress = DeferredValue<String?>(null)
    val dialogState = DeferredValue(ExportDialogState(null))

    /** A run that ended (or a closed session) keeps its status. */
    val hasFinalStatus: Boolean
        get() = closed || status == ToastState.SIGNED || status == ToastState.SAVED ||
            status == ToastState.ERROR || status == ToastState.UNAVAILABLE ||
            status == ToastState.PIN_LOCKED || status == ToastState.WRONG_PIN ||
            status == ToastState.CERT_REVOKED

    /** Reads the picked documents into memory; if one cannot be read, those read are wiped. */
    fun openDocuments(entries: List<DocumentEntry>): List<SelectedPdf> {
        val opened = ArrayList<SelectedPdf>(entries.size)
        try {
            for (entry in entries) {
                // A null stream becomes an UncheckedIOException, which is a RuntimeException, so
                // the second clause closes the documents already read.
                val bytes = contentResolver.openInputStream(entry.uri)?.use { it.readBytes() }
                    ?: throw UncheckedIOException(IOException("document could not be opened"))
                opened.add(SelectedPdf(entry.displayName, bytes))
            }
        } catch (e: IOException) {
            opened.forEach { it.close() }
            // A checked read error is rethrown as unchecked, after the documents already read are
            // closed.
            throw UncheckedIOException(e)
        } catch (e: RuntimeException) {
            opened.forEach { it.close() }
            throw e
        }
        return opened
    }

    /** A container signer that signs through the card, taken by the next openWriter. */
    var cardWriter: ContainerSigner? = null

    /** The signer of the container's XAdES signature: the card's (cardWriter, once) or on the session's key. */
    fun openWriter(): ContainerSigner {
        // The card writer is handed out only once; clearing it makes the next call fall back to
        // the session key.
        cardWriter?.let {
            cardWriter = null
            return it
        }
        val key = signingKey ?: throw SigningUnavailableException("no signing key")
        val certificate = signingCertificate ?: throw SigningUnavailableException("no signing certificate")
        return ContainerSigner(key, certificate, signingChain)
    }

    /** A display name without its extension. */
    fun baseName(name: String): String {
        // report.final.pdf gives report.final; .hidden keeps its leading dot because dot is 0;
        // README stays as it is.
        val dot = name.lastIndexOf('.')
        return if (dot > 0) name.substring(0, dot) else name
    }

    /**
     * Puts the signed PDFs into an ASiC-E container signed by the writer, and keeps it pending for
     * saveSignedFile. The outputs and the writer are closed here.
     */
    suspend fun finishExport(outputs: List<Pair<String, SignedPdfDocument>>, count: Int, writer: ContainerSigner) {
        // Each entry is named from its output's first value plus .pdf, and count only sizes the
        // list.
        try {
            val container = withContext(Dispatchers.IO) {
                val entries = ArrayList<ContainerEntry>(count)
                for (output in outputs) {
                    entries.add(ContainerEntry(output.first + ".pdf", output.second.bytes(), "application/pdf"))
                }
                Validator.buildAsicContainer(entries, writer.signEntries(entries))
            }
            // A session closed during the build drops the container and keeps its status.
            if (closed) return
            // A null container from the validator is reported as ERROR.
            if (container == null) {
                setStatus(ToastState.ERROR)
                return
            }
            pendingBytes = container
            pendingFileState.value = buildFileName()
            setStatus(ToastState.SIGNED)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            setErrorIfOpen()
        } finally {
            // Outputs and the writer are closed on success, on failure and on cancellation.
            outputs.forEach { it.second.close() }
            writer.close()
        }
    }

    companion object {
        /**
         * Returns null only for an accessor kind ordinal above 13, after Assertions.fail();
         * statusFor maps that null to ERROR.
         */
        fun mapCardError(error: CardFault): ToastState? = when (error) {
            CardRemoved,
            is CardRejected,
            CardTimeout,
            -> ToastState.UNAVAILABLE

            CardFailed,
            CardUnsupported,
            CardDisabled,
            is Validation,
            -> ToastState.ERROR

            // Branches go by the error kind's position in its declaration.
            is Accessor -> when (error.kind.ordinal) {
                // Ordinal 4 gives PIN_LOCKED, 5 gives WRONG_PIN, and 0, 1 or 3 give UNAVAILABLE.
                0, 1, 3 -> ToastState.UNAVAILABLE
                2, 6, 7, 8, 9, 10, 11, 12, 13 -> ToastState.ERROR
                4 -> ToastState.PIN_LOCKED
                5 -> ToastState.WRONG_PIN
                else -> {
                    Assertions.fail()
                    null
                }
            }
        }

        fun mapSignatureError(error: SignatureFault): ToastState = when (error) {
            is SignatureNotFound,
            SignatureNone,
            -> ToastState.UNAVAILABLE

            is RevocationFailure -> {
                // Only a REVOKED path reason is shown as CERT_REVOKED; every other revocation
                // failure becomes ERROR.
                if (error.reason == PathReason.REVOKED) ToastState.CERT_REVOKED else ToastState.ERROR
            }

            is SignatureExpired,
            is SignatureMalformed,
            SignatureCancelled,
            -> ToastState.ERROR
        }

        /**
         * Reader code kinds use the same ordinal table as the card accessor kinds.
         */
        fun mapReaderError(error: ReaderFailure): ToastState? = when (error) {
            // Branches go by the error kind's position in its declaration.
            is ReaderCodeError -> when (error.kind.ordinal) {
                0, 1, 3 -> ToastState.UNAVAILABLE
                2, 6, 7, 8, 9, 10, 11, 12, 13 -> ToastState.ERROR
                4 -> ToastState.PIN_LOCKED
                5 -> ToastState.WRONG_PIN
                else -> {
                    Assertions.fail()
                    null
                }
            }

            is ReaderBusy,
            is ReaderTimeout,
            ReaderClosed,
            -> ToastState.ERROR
            is ReaderIdle,
            ReaderCancelled,
            -> ToastState.UNAVAILABLE
        }

        /** The status for why a document could not be signed. */
        fun statusFor(error: Any?): ToastState = when (error) {
            is CardFault -> mapCardError(error)
            is SignatureFault -> mapSignatureError(error)
            is ReaderFailure -> mapReaderError(error)
            else -> null
        } ?: ToastState.ERROR
    }
}
