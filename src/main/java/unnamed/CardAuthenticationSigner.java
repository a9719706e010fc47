package unnamed;

import java.util.Arrays;

/**
 * The keychain's signer: the card in the reader signs with its authentication key once it has accepted the PIN1
 * the person entered in the prompt (VERIFY, then INTERNAL AUTHENTICATE of the digest over the card connection).
 * The signature comes back as the raw value the key's algorithm gives; a card that is gone, refuses the PIN1 or
 * the signature gives a FailedResponse. Without a card in the reader, a card held to the phone signs over its
 * contactless session (the native core verifies the PIN1 and signs the digest there).
 */
public final class CardAuthenticationSigner implements SignRequestFactory {
    /** Gives the reader's open card connection, or null. */
    public Action connection;
    /** Gives the open contactless session of a card held to the phone, or null. */
    public Action contactless;

    @Override
    public SignerConfig getConfig() {
        SignerConfig config = new SignerConfig();
        CardConnection card = (CardConnection) connection.invoke();
        if (card != null && card.session instanceof SessionMaterial material
                && material.cachedCertificate instanceof AuthCertificate certificate) {
            config.keyProfile = certificate.kind;
        } else if (contactless != null && contactless.invoke() instanceof ContactlessSession session
                && session.material.cachedCertificate instanceof AuthCertificate certificate) {
            config.keyProfile = certificate.kind;
        }
        return config;
    }

    @Override
    public SigningResponse createSigner(long nonce, KeyIdentifier kid, CredentialHandle handle, byte[] canonicalBytes) {
        CardConnection card = (CardConnection) connection.invoke();
        if ((card == null || card.closed) && contactless != null && contactless.invoke() instanceof ContactlessSession session) {
            return signContactless(session, kid, handle, canonicalBytes);
        }
        if (card == null || card.closed) {
            return failed(VerificationError.CARD_UNAVAILABLE);
        }
        byte[] pin = handle.pin;
        if (pin == null || pin.length > CipherTask.FIELD_LENGTH) {
            return failed(VerificationError.INVALID_PIN);
        }
        byte[] verify = new byte[5 + CipherTask.FIELD_LENGTH];
        verify[1] = 0x20;
        verify[3] = (byte) CipherTask.PIN1;
        verify[4] = CipherTask.FIELD_LENGTH;
        Arrays.fill(verify, 5, verify.length, (byte) 0xFF);
        System.arraycopy(pin, 0, verify, 5, pin.length);
        Object reply = CipherTask.transmit((int) card.nativeHandle, verify);
        Arrays.fill(verify, (byte) 0);
        if (!(reply instanceof byte[])) {
            return failed(((Failure) reply).kind == FailureKind.CARD_UNAVAILABLE
                    ? VerificationError.CARD_UNAVAILABLE : VerificationError.TRANSPORT_ERROR);
        }
        int status = CipherTask.statusWord((byte[]) reply);
        if (status != 0x9000) {
            int tries = CipherTask.triesLeft(status);
            return failed(tries == 0 ? VerificationError.PIN_LOCKED
                    : tries > 0 ? VerificationError.WRONG_PIN : VerificationError.VERIFICATION_REJECTED);
        }
        byte[] authenticate = new byte[5 + canonicalBytes.length + 1];
        authenticate[1] = (byte) 0x88;
        authenticate[4] = (byte) canonicalBytes.length;
        System.arraycopy(canonicalBytes, 0, authenticate, 5, canonicalBytes.length);
        reply = CipherTask.transmit((int) card.nativeHandle, authenticate);
        Arrays.fill(authenticate, (byte) 0);
        if (!(reply instanceof byte[])) {
            return failed(VerificationError.TRANSPORT_ERROR);
        }
        byte[] answer = (byte[]) reply;
        if (CipherTask.statusWord(answer) != 0x9000) {
            return failed(VerificationError.VERIFICATION_REJECTED);
        }
        SessionHandle signature = new SessionHandle((byte) 1);
        signature.kind = kid;
        signature.data = Arrays.copyOf(answer, answer.length - 2);
        Arrays.fill(answer, (byte) 0);
        SignedResponse signed = new SignedResponse();
        signed.sessionHandle = signature;
        return signed;
    }

    private static SigningResponse signContactless(ContactlessSession session, KeyIdentifier kid, CredentialHandle handle,
            byte[] digest) {
        session.beginOperation();
        try {
            if (!session.isCardAvailable()) {
                return failed(VerificationError.CARD_UNAVAILABLE);
            }
            AuthResult result = fi.zendavel.android.core.NativeContactlessSession.authenticateAndSignOnSession(
                    kid, KeyKind.PREHASHED, handle, digest, new SessionHandle((byte) 23));
            if (result instanceof AuthSignature answer) {
                SessionHandle signature = new SessionHandle((byte) 1);
                signature.kind = kid;
                signature.data = answer.signature;
                SignedResponse signed = new SignedResponse();
                signed.sessionHandle = signature;
                return signed;
            }
            AuthErrorCode code = ((AuthErrorResult) result).code;
            return failed(code == AuthErrorCode.REJECTED ? VerificationError.WRONG_PIN
                    : code == AuthErrorCode.CARD_UNAVAILABLE ? VerificationError.CARD_UNAVAILABLE
                    : VerificationError.TRANSPORT_ERROR);
        } finally {
            session.endOperation();
        }
    }

    private static FailedResponse failed(VerificationError reason) {
        FailedResponse failed = new FailedResponse();
        failed.reason = reason;
        return failed;
    }
}
