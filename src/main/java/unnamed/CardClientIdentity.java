package unnamed;

import fi.zendavel.android.core.NativeCardCa;
import fi.zendavel.android.core.NativeCardManagement;
import fi.zendavel.android.core.NativeCore;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

/**
 * The web login's client identity from the card in the reader: once the card accepts the PIN1 the app remembers
 * (pinStore, kept apart from the CAN in PinCache), the authentication certificate its session reports and the
 * card's CA as the chain, with the card-held key (a BrowserClientIdentity); the certificate comes from the session
 * the connection holds, else from a session opened for it; without a connection, from the contactless session of a
 * card held to the phone. Without a card, a PIN1 or the card's consent there is none (null); a PIN1 the card refuses
 * is forgotten, so that it is asked again. The identity is kept for its connection and PIN1 until either changes.
 * The key signs with the card's authentication key after PIN1 (signer).
 */
public final class CardClientIdentity implements CertificateResolver {
    /** Gives the reader's open card connection, or null. */
    public Action connection;
    /** Gives the identity of a card held to the phone (a KeyCandidate), or null. */
    public Action contactless;
    /** Signs a digest with the card's authentication key after PIN1, over the reader or a card held to the phone. */
    public SignRequestFactory signer;
    /** The remembered PIN1. */
    public MetadataRepo pinStore;
    private ConverterHolder identity;
    private Object identityConnection;
    private String identityPin;

    @Override
    public synchronized PrivateKey privateKey() {
        ConverterHolder current = current();
        return current == null ? null : (PrivateKey) current.primary;
    }

    @Override
    public synchronized X509Certificate[] certificateChain() {
        ConverterHolder current = current();
        return current == null ? null : ((X509Certificate[]) current.secondary).clone();
    }

    private ConverterHolder current() {
        CardConnection card = (CardConnection) connection.invoke();
        String pin = keptPin();
        if (card == null || card.closed || pin == null) {
            identity = null;
            KeyCandidate held = pin == null ? null : (KeyCandidate) contactless.invoke();
            try (held) {
                return held == null ? null : identity(held.certificate.encoded(), pin);
            }
        }
        if (identity == null || identityConnection != card || !pin.equals(identityPin)) {
            identity = read(card, pin);
            identityConnection = card;
            identityPin = pin;
        }
        return identity;
    }

    private String keptPin() {
        synchronized (pinStore.lock) {
            return pinStore.data == null ? null : new String(pinStore.data, StandardCharsets.US_ASCII);
        }
    }

    private ConverterHolder read(CardConnection card, String pin) {
        byte[] pinBytes = pin.getBytes(StandardCharsets.US_ASCII);
        byte[] verify = new byte[5 + pinBytes.length];
        verify[1] = 0x20;
        verify[3] = (byte) CipherTask.PIN1;
        verify[4] = (byte) pinBytes.length;
        System.arraycopy(pinBytes, 0, verify, 5, pinBytes.length);
        byte[] response = new byte[258];
        CardResponse answer;
        try {
            answer = NativeCardManagement.transmitApdu(card.nativeHandle, verify, response, card.options);
        } finally {
            Arrays.fill(pinBytes, (byte) 0);
            Arrays.fill(verify, (byte) 0);
        }
        if (!(answer instanceof SuccessResult3)) {
            return null;
        }
        int length = (Integer) ((SuccessResult3) answer).value;
        if (length < 2) {
            return null;
        }
        if (((response[length - 2] & 0xFF) << 8 | response[length - 1] & 0xFF) != 0x9000) {
            // the card refused the PIN1 (or it is blocked): it is not tried again
            synchronized (pinStore.lock) {
                if (pin.equals(keptPin())) {
                    pinStore.reset();
                }
            }
            return null;
        }
        byte[] authentication;
        SessionMaterial material = card.session instanceof SessionMaterial ? (SessionMaterial) card.session : null;
        if (material != null && !material.closed && material.source != null) {
            // the session the connection already holds reported the certificate
            authentication = material.source.bytes();
        } else {
            CardResult session = NativeCore.openSession(card.nativeHandle, card.options);
            if (!(session instanceof CardSuccessHolder)) {
                return null;
            }
            CardDataSource source = ((CardSuccessHolder) session).source;
            authentication = source.bytes();
            source.close();
        }
        return identity(authentication, pin);
    }

    private ConverterHolder identity(byte[] authentication, String pin) {
        byte[] ca = NativeCardCa.primaryCertificate();
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            X509Certificate certificate = (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(authentication));
            X509Certificate[] chain = ca == null ? new X509Certificate[] {certificate}
                    : new X509Certificate[] {certificate, (X509Certificate) factory.generateCertificate(new ByteArrayInputStream(ca))};
            CardBackedPrivateKey key = new CardBackedPrivateKey();
            key.algorithm = certificate.getPublicKey().getAlgorithm();
            key.signer = (kid, digest) -> {
                try (CredentialHandle handle = new CredentialHandle(pin.getBytes(StandardCharsets.US_ASCII))) {
                    SigningResponse answer = signer.createSigner(0, (KeyIdentifier) kid, handle, (byte[]) digest);
                    return answer instanceof SignedResponse signed ? signed.sessionHandle.data : null;
                }
            };
            return new ConverterHolder(key, chain, (byte) 3);
        } catch (CertificateException e) {
            return null;
        }
    }
}
