/*
 * Coroutine body for the certificate lookup. apply creates a fresh instance bound to the given
 * completion and runs invokeSuspend at once, and that body never suspends. The body reads the
 * certificate through the provider's current connection, stores the certificate's encoded bytes in
 * the shared certificate state, and posts the result to the provider's handler, so the callback
 * runs on that handler's thread rather than on the caller's.
 */
package unnamed;

import kotlin.Unit;

/**
 * Kind 7: reads the authentication certificate from the provider's card connection, stores its
 * bytes in the provider's certificate state and hands the certificate (null when no card can give
 * it) to the callback on the provider's handler.
 */
public final class CertificateLookup extends CoroutineImpl implements BinaryAction {
    public final byte kind;
    public final CertificatePublicKeyProvider provider;
    public final Transformer callback;

    public CertificateLookup(CertificatePublicKeyProvider provider, Transformer callback, Continuation completion, byte kind) {
        super(2, completion);
        this.kind = kind;
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public Object apply(Object scope, Object completion) {
        return ((CertificateLookup) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new CertificateLookup(provider, callback, completion, kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is passed on before any work is done.
        UtilityFunctions.throwCause(result);
        CertificateState state = provider.certificateState;
        // The volatile connection is read once into a local; when it is null, no read happens and
        // the callback gets null.
        CardConnection connection = state.connection;
        AuthCertificate certificate = null;
        if (connection != null) {
            try {
                certificate = connection.readCertificate();
                state.bytes.setValue(certificate.encoded());
            } catch (IllegalStateException e) {
                certificate = null;
            }
        }
        // Copied into an effectively final local so that the posted lambda can capture it.
        AuthCertificate found = certificate;
        provider.handler.post(() -> callback.apply(found));
        return Unit.INSTANCE;
    }
}
