/*
 * Signs data through SmartCardProvider with a CardBackedPrivateKey whose signer lambda returns a
 * raw P1363 signature made with the card's authentication key. The result is then checked with the
 * platform's own SHA384withECDSA verifier. A second provider instance must refuse an ordinary
 * private key at initSign.
 */
package unnamed;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.card.IdCard;

/**
 * The JCA provider for card signatures: data hashed here, the digest signed by the card's key (the
 * stand-in card's P-384 authentication key, answering raw r||s), and a DER signature out that any
 * verifier accepts; keys that are not on a card are not taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartCardProviderTest {

    @Test
    public void cardSignsDigestAndSignatureVerifies() throws Exception {
        IdCard card = new IdCard();
        CardBackedPrivateKey key = new CardBackedPrivateKey();
        // The signer receives a key id and the digest the provider has already computed, so
        // NONEwithECDSA signs those bytes as given without hashing them a second time.
        key.signer = (keyId, digest) -> {
            try {
                Signature raw = Signature.getInstance("NONEwithECDSAinP1363Format");
                raw.initSign(card.authKey.getPrivate());
                raw.update((byte[]) digest);
                return raw.sign();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        byte[] data = "document to sign".getBytes(StandardCharsets.UTF_8);
        Signature signer = Signature.getInstance("SHA384withECDSA", new SmartCardProvider());
        signer.initSign(key);
        signer.update(data);
        byte[] der = signer.sign();

        // The platform verifier accepts only a DER-encoded signature, so its success shows that
        // the provider turned the card's raw r||s answer into DER.
        Signature verifier = Signature.getInstance("SHA384withECDSA");
        verifier.initVerify(card.authKey.getPublic());
        verifier.update(data);
        assertTrue(verifier.verify(der));

        Signature other = Signature.getInstance("SHA256withECDSA", new SmartCardProvider());
        assertThrows(InvalidKeyException.class, () -> other.initSign(card.authKey.getPrivate()));
    }
}
