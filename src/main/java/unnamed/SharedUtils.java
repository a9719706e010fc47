/*
 * Static helpers: one parses DER certificates into a CertChainVerifier, the other binary-searches
 * paragraphs by line index.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

public final class SharedUtils {

    /** A DER certificate with its facts and its X509Certificate, or null when it does not parse. */
    public static CertChainVerifier parseX509Certificate(byte[] der) {
        CertificateFacts facts;
        try {
            // The certificate is parsed twice: CertParser supplies the facts, then the JCA factory
            // checks that the same bytes also form an X509Certificate.
            facts = CertParser.parse(der);
        } catch (RuntimeException e) {
            return null;
        }
        if (facts == null) {
            return null;
        }
        try {
            CertChainVerifier parsed = new CertChainVerifier();
            parsed.certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
            // Keeps its own copy of the input, so later changes to the caller's array do not
            // affect the result.
            parsed.rootHash = Arrays.copyOf(der, der.length);
            parsed.resource = facts;
            return parsed;
        } catch (CertificateException | RuntimeException e) {
            // On failure nothing owns facts, so it is closed here; on success ownership passes to
            // the returned object.
            facts.close();
            return null;
        }
    }

    /** The index of the paragraph holding the line, by binary search; -(insertion point) - 1 when none does. */
    public static int findParagraphByLine(int lineIndex, List paragraphInfos) {
        int low = 0;
        int high = paragraphInfos.size() - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            ParagraphInfo info = (ParagraphInfo) paragraphInfos.get(middle);
            if (info.startLineIndex > lineIndex) {
                high = middle - 1;
            } else if (info.endLineIndex <= lineIndex) {
                low = middle + 1;
            } else {
                return middle;
            }
        }
        return -(low + 1);
    }
}
