/*
 * Writes the first count signed documents into a user-picked document tree. It resolves the tree's
 * root folder once, then for each pair creates a PDF named from the pair's first value and writes
 * the document's bytes through the content resolver. succeeded is shared with the caller, and this
 * code only ever sets it to false.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import kotlin.Pair;

/**
 * Saves signed PDFs (pairs of a base name and a SignedPdfDocument) as PDF files in the folder that
 * treeUri names. A document that cannot be created or written clears succeeded; the others are
 * still saved.
 */
public final class UriTaskLambda implements BinaryAction {
    public final Uri treeUri;
    public final List<?> pages;
    public final SigningSession session;
    public final int count;
    public final BooleanHolder succeeded;

    public UriTaskLambda(Uri treeUri, List<?> pages, SigningSession session, int count, BooleanHolder succeeded, Continuation completion) {
        this.treeUri = treeUri;
        this.pages = pages;
        this.session = session;
        this.count = count;
        this.succeeded = succeeded;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        ContentResolver resolver = session.getContentResolver();
        Uri folder = DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri));
        // The loop is bounded by count, not by pages.size(), so count must not exceed the size of
        // the list.
        for (int i = 0; i < count; i++) {
            Pair<?, ?> page = (Pair<?, ?>) pages.get(i);
            SignedPdfDocument document = (SignedPdfDocument) page.getSecond();
            try {
                Uri target = DocumentsContract.createDocument(resolver, folder, "application/pdf", page.getFirst() + ".pdf");
                // A null target or stream marks a failure and moves on to the next document
                // without throwing.
                OutputStream stream = target == null ? null : resolver.openOutputStream(target, "w");
                if (stream == null) {
                    succeeded.value = false;
                    continue;
                }
                // try-with-resources closes the stream even when write fails; that failure then
                // lands in the catch below.
                try (OutputStream output = stream) {
                    output.write(document.bytes());
                }
            } catch (IOException | RuntimeException e) {
                succeeded.value = false;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
