/*
 * Sends an RFC 3161 timestamp request, built with Bouncy Castle, through the app's HttpClient to
 * the PkiServer's TSA URL. The reply is validated against the request, and the TSTInfo is then
 * read with the app's AsnParser. The assertions fix how ParsedResult's fields map onto TSTInfo:
 * signature holds the imprint's hash, signedData the imprint's algorithm identifier, externalTime
 * the generation time and serialNumber the encoded nonce.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.tsp.TimeStampRequest;
import org.bouncycastle.tsp.TimeStampRequestGenerator;
import org.bouncycastle.tsp.TimeStampResponse;
import org.junit.Test;
import stubs.pki.PkiServer;

public class TimestampTokenTest {
    @Test
    public void aTokenFromTheAuthorityCarriesTheImprintAndTime() throws Exception {
        try (PkiServer server = new PkiServer().start()) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest("document".getBytes(StandardCharsets.UTF_8));
            TimeStampRequestGenerator generator = new TimeStampRequestGenerator();
            // Asks the authority to put its certificate in the token.
            generator.setCertReq(true);
            TimeStampRequest request = generator.generate(NISTObjectIdentifiers.id_sha256, digest, BigInteger.valueOf(7));
            byte[] reply = new HttpClient().post(request.getEncoded(), server.tsaUrl(), "application/timestamp-query", null, Purpose.CERTIFICATE_MATERIAL);
            TimeStampResponse response = new TimeStampResponse(reply);
            // validate throws when the response does not match the request, so the parsing below
            // runs only on an accepted token.
            response.validate(request);
            // the TSTInfo inside the token's SignedData
            byte[] info = (byte[]) response.getTimeStampToken().toCMSSignedData().getSignedContent().getContent();

            ParsedResult parsed = AsnParser.parse(info);
            assertArrayEquals(digest, parsed.signature);
            assertArrayEquals(request.getMessageImprintAlgID().getEncoded(ASN1Encoding.DER), parsed.signedData);
            // abs() lets the token's time lie up to a minute either side of now.
            assertTrue(Duration.between(parsed.externalTime, Instant.now()).abs().getSeconds() < 60);
            // the nonce of the request comes back
            assertArrayEquals(new ASN1Integer(7).getEncoded(), parsed.serialNumber);
        }
    }
}
