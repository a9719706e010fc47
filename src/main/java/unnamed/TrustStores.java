/*
 * Initialises the default TrustManagerFactory and returns the accepted issuers of the first
 * X509TrustManager it finds, as an unmodifiable list.
 */
package unnamed;

import android.content.Context;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.List;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustStores {
    /** The platform's trusted root certificates (system and user CAs). */
    public static List<X509Certificate> load(Context context) throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return List.of(((X509TrustManager) manager).getAcceptedIssuers());
            }
        }
        // Returns an empty list, not null, when the factory offers no X509TrustManager.
        return List.of();
    }
}
