/*
 * Answers a card-reader request with an AuthCertificate. When certificate bytes are already held
 * in certificateState, it parses them as X.509 and picks a KeyProfile from the public key's type
 * and size. It then hands that profile and a copy of the bytes to the callback on the calling
 * thread. When no bytes are held, it launches a CertificateLookup in scope on the default
 * dispatcher, passing this provider and the callback.
 */
package unnamed;

import android.os.Handler;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;

public final class CertificatePublicKeyProvider
        implements CardReaderCallback {

    public Handler handler;
    public CoroutineScope scope;
    public CertificateState certificateState;

    @Override
    public final void onResult(Transformer callback) {

        byte[] apduCertificateRaw = (byte[]) certificateState.bytes.getValue();

        byte[] certBytes = apduCertificateRaw;

        if (certBytes != null) {
            // ECDSA_P384 is the fallback profile for unknown key types and parse failures.
            KeyProfile keyType = KeyProfile.ECDSA_P384;
            try {
                CertificateFactory certificateFactory =
                        CertificateFactory.getInstance("X.509");

                Certificate certificate = certificateFactory
                        .generateCertificate(new ByteArrayInputStream(certBytes));
                PublicKey pk =
                        (certificate instanceof X509Certificate) ? ((X509Certificate) certificate).getPublicKey() : null;

                if (pk instanceof ECPublicKey ecPk) {
                    ECParameterSpec params = ecPk.getParams();
                    // The curve's field size is used, or 384 when any part of the curve
                    // description is missing.
                    int fieldBits = (params != null &&
                            params.getCurve() != null &&
                            params.getCurve().getField() != null) ?
                            params.getCurve().getField().getFieldSize() : 384;
                    // Example: a 256-bit field gives ECDSA_P256, and a 384- or 521-bit field gives
                    // ECDSA_P384.
                    keyType = (fieldBits <= 256) ? KeyProfile.ECDSA_P256 : KeyProfile.ECDSA_P384;
                } else if (pk instanceof RSAPublicKey rsaPk) {
                    BigInteger n = rsaPk.getModulus();
                    // The modulus bit length decides the profile: 2048 gives RSA_2048, and 3072 or
                    // 4096 give RSA_3072.
                    int bits = (n != null) ? n.bitLength() : 3072;

                    keyType = (bits <= 2048) ? KeyProfile.RSA_2048 : KeyProfile.RSA_3072;
                } else {
                    keyType = KeyProfile.ECDSA_P384;
                }
            } catch (Exception ignore) {
                keyType = KeyProfile.ECDSA_P384;
            }
            // Arrays.copyOf gives the certificate its own array, separate from the one held in the
            // state.
            callback.apply(new AuthCertificate(keyType, Arrays.copyOf(certBytes, certBytes.length)));
        } else {
            ExecutorDispatcher defaultDispatcher = DispatcherRegistry.defaultDispatcher;
            Launcher.launch(this.scope, defaultDispatcher, new CertificateLookup(this, callback, null, (byte) 7), 2);
        }
    }
}
