/*
 * Checks revocation-list validation end to end. A local test PKI server publishes the lists,
 * HttpRequester downloads the one named in a certificate, and CrlValidator either accepts it or
 * throws a CrlException whose reason the tests compare. The first test changes the server's list
 * fault between calls on one running server, so the order of its assertions matters. The second
 * test feeds in a list from a different issuer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.time.Instant;
import org.junit.Test;
import stubs.pki.PkiServer;
import stubs.pki.TestPki;

public class CrlRevocationTest {
    /**
     * Returns null when the list validates, and the CrlException reason otherwise. Only the first
     * distribution point URL in the holder's certificate is fetched.
     */
    private static CrlError judge(PkiServer server, TestPki.Credential holder) throws Exception {
        CertificateFacts facts = CertParser.parse(holder.encoded());
        HttpRequester requester = new HttpRequester();
        requester.client = new HttpClient();
        byte[] crl = requester.fetch((String) facts.locations.crlUrls.get(0), RequestKind.REVOCATION_LIST);
        try (CrlSnapshot snapshot = CrlValidator.validate(crl, holder.encoded(), holder.issuer().encoded(), Instant.now())) {
            // A snapshot that validates must also have a next-update time strictly later than its
            // this-update time.
            assertTrue(snapshot.nextUpdate.isAfter(snapshot.thisUpdate));
            return null;
        } catch (CrlException e) {
            return e.reason;
        }
    }

    @Test
    public void listsFetchedFromTheDistributionPointAreJudged() throws Exception {
        try (PkiServer server = new PkiServer().start()) {
            assertEquals(null, judge(server, server.pki().authentication));
            assertEquals(CrlError.REVOKED, judge(server, server.pki().revoked));
            // The fault stays set for every later fetch from this server, so the expired and
            // malformed cases come after the clean ones.
            server.setCrlFault(PkiServer.Fault.EXPIRED);
            assertEquals(CrlError.LIST_EXPIRED, judge(server, server.pki().authentication));
            server.setCrlFault(PkiServer.Fault.MALFORMED);
            assertEquals(CrlError.MALFORMED, judge(server, server.pki().authentication));
        }
    }

    @Test
    public void aListFromAnotherIssuerIsRefused() throws Exception {
        try (PkiServer server = new PkiServer().start()) {
            TestPki pki = server.pki();
            HttpRequester requester = new HttpRequester();
            requester.client = new HttpClient();
            byte[] rootList = requester.fetch(pki.crlUrl(pki.root), RequestKind.REVOCATION_LIST);
            // The list comes from the root's URL while the intermediate is named as issuer, so the
            // reason must be ISSUER_MISMATCH.
            assertEquals(CrlError.ISSUER_MISMATCH, assertThrows(CrlException.class,
                    () -> CrlValidator.validate(rootList, pki.authentication.encoded(), pki.intermediate.encoded(), Instant.now())).reason);
        }
    }
}
