/*
 * Runnable that verifies one file's signatures. start spawns a named thread; run reads the whole
 * file, verifies it against a snapshot of the app's CA certificates, and posts the verdict to the
 * main looper. Read failures and verifier failures both become InvalidResult.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import fi.zendavel.android.ZendaVelApplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Verifies the signatures of a picked file away from the main thread: the file's bytes through the content
 * resolver, the CA certificates the app keeps from its card reads as trust anchors. The verifier's result is
 * set on the main thread; a file that cannot be read counts as invalid.
 */
public final class DocumentVerification implements Runnable {
    public final Context context;
    public final Uri uri;
    public final MutableState result;

    public DocumentVerification(Context context, Uri uri, MutableState result) {
        this.context = context;
        this.uri = uri;
        this.result = result;
    }

    public static void start(Context context, Uri uri, MutableState result) {
        new Thread(new DocumentVerification(context, uri, result), "document-verification").start();
    }

    @Override
    public void run() {
        VerificationResult verdict;
        // try-with-resources closes the stream whether verification succeeds or throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            SignedDocumentVerifier verifier = new SignedDocumentVerifier();
            verifier.certificates = trustedCertificates();
            verdict = verifier.verify(in.readAllBytes());
        } catch (IOException | RuntimeException e) {
            verdict = InvalidResult.INSTANCE;
        }
        // An effectively final copy for the lambda, since verdict is assigned in two branches.
        VerificationResult shown = verdict;
        // The state is written only on the main thread, never from this worker.
        new Handler(Looper.getMainLooper()).post(() -> result.setValue(shown));
    }

    private List trustedCertificates() {
        List trusted = new ArrayList();
        // Under any other Application class the list stays empty, and the verifier gets no
        // anchors.
        if (context.getApplicationContext() instanceof ZendaVelApplication) {
            TrustAnchorCache store = ((ZendaVelApplication) context.getApplicationContext()).caCertificateStore;
            // Copied while holding the store's executor lock, so the verifier works on a snapshot
            // taken under that lock.
            synchronized (store.executor) {
                trusted.addAll((List) store.enabledOrIssuers);
            }
        }
        return trusted;
    }
}
