/*
 * Signs each selected PDF in turn and collects a named, signed output per document, then hands
 * those outputs and an open writer to a job launched on the session's scope that finishes the
 * export. Documents and the writer are opened on the IO dispatcher, and each signing suspends
 * until the signer resumes it. The loop stops at the first signing failure. While signing runs,
 * the writer is published as exporter.activeWriter and cleared before handoff or on failure. The
 * handedOff flag decides whether this function or the finishing job closes the writer and outputs,
 * and pdfBytes is cleared and documents closed on every exit.
 */
package unnamed

import java.time.Instant
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun pdfExportCoroutine(
    exporter: SigningSession,
    selectionSize: Int,
    pdfBytes: ByteArray,
    requestedFields: List<DocumentEntry>,
    requestedSigners: PdfExportSignerSelection
) {
    // Declared outside the try so the outer finally can close any documents already opened, even
    // if opening the writer throws.
    var documents: List<SelectedPdf>? = null
    try {
        documents = withContext(Dispatchers.IO) { exporter.openDocuments(requestedFields) }
        val writer = withContext(Dispatchers.IO) { exporter.openWriter() }
        // Set once the writer has been passed on to the finishing job, which then owns it.
        var handedOff = false
        val outputs = ArrayList<Pair<String, SignedPdfDocument>>()
        try {
            exporter.activeWriter = writer
            var page = 0
            var failed = false
            for (document in documents) {
                page++
                if (selectionSize > 1) {
                    exporter.progress.value =
                        exporter.context.getString(R.string.pdf_export_progress_format, page, selectionSize)
                }
                // Each byte is widened to a char one by one, not decoded as text.
                val stamps = createPin2(String(pdfBytes.map { it.toInt().toChar() }.toCharArray()))
                // Suspends until the signer resumes the continuation; cancelling this coroutine
                // ends the wait with a CancellationException, which the outer catch rethrows.
                val result = suspendCancellableCoroutine<ResultType> { continuation ->
                    check(!document.isClosed) { "selected PDF is closed" }
                    requestedSigners.sign(document.pdf, stamps, continuation)
                }
                when (result) {
                    is SignFailure -> {
                        hideProgress(exporter)
                        outputs.forEach { it.second.close() }
                        outputs.clear()
                        // Cleared only if it still refers to this writer, so a writer set
                        // elsewhere is left in place.
                        if (exporter.activeWriter === writer) {
                            exporter.activeWriter = null
                        }
                        writer.close()
                        exporter.setStatus(SigningSession.statusFor(result.error))
                        // Skips the handoff below, so handedOff stays false.
                        failed = true
                        break
                    }
                    is Success -> {
                        val baseName = exporter.baseName(document.name)
                        val timestamp = DateTimeFormatter.ISO_INSTANT
                            .format(Instant.now().truncatedTo(ChronoUnit.SECONDS))
                            .replace(":", "-")
                        val suffix = exporter.context.getString(2131362030, timestamp)
                        outputs.add(Pair(joinFileName(baseName, suffix, null), result.value))
                    }
                }
            }
            if (!failed) {
                hideProgress(exporter)
                if (exporter.activeWriter === writer) {
                    exporter.activeWriter = null
                }
                handedOff = true
                exporter.setStatus(ExportStatus.FINALIZING)
                val count = outputs.size
                // From here finishExport owns the writer and outputs; this function returns
                // without waiting for the job.
                exporter.finalizeJob = exporter.scope.launch {
                    exporter.finishExport(outputs, count, writer)
                }
            }
        } finally {
            // Reached without handoff on any exception thrown inside the loop, so the signed
            // outputs and writer are closed here.
            if (!handedOff) {
                outputs.forEach { it.second.close() }
                exporter.activeWriter = null
                writer.close()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so cancellation propagates instead of being caught below as a RuntimeException
        // and reported as ERROR.
        throw e
    } catch (e: SigningUnavailableException) {
        hideProgress(exporter)
        // A final status that is already set, such as one from a signing failure, is kept.
        if (!exporter.hasFinalStatus) {
            exporter.setStatus(ExportStatus.UNAVAILABLE)
        }
    } catch (e: RuntimeException) {
        hideProgress(exporter)
        if (!exporter.hasFinalStatus) {
            exporter.setStatus(ExportStatus.ERROR)
        }
    } finally {
        // Runs on every exit path, including cancellation and successful handoff.
        pdfBytes.clear()
        documents?.forEach { it.close() }
    }
}

// Dismisses the progress dialog, if one is showing.
private fun hideProgress(exporter: SigningSession) {
    val dialog = (exporter.dialogState.value as ExportDialogState).progressDialog
    if (dialog != null) {
        (dialog.handle as ProgressHandle?)?.dismiss()
    }
}
