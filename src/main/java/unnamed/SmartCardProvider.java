package unnamed;

import java.security.Provider;
import java.util.Collections;
import java.util.Map;

/**
 * Every algorithm is registered with SupportedKeyClasses set to CardBackedPrivateKey. The framework then
 * offers these services only for keys of that class.
 */
public final class SmartCardProvider extends Provider {
    public SmartCardProvider() {
        super("ZendaVelCard", 1.0, "Contoso external smart-card signatures");
        registerAlgorithm("SHA256withRSA", Sha256RsaSignature.class);
        registerAlgorithm("SHA256withRSA/PSS", Sha256RsaPssSignature.class);
        registerAlgorithm("SHA384withRSA", Sha384RsaSignature.class);
        registerAlgorithm("SHA384withRSA/PSS", Sha384RsaPssSignature.class);
        registerAlgorithm("SHA512withRSA", Sha512RsaSignature.class);
        registerAlgorithm("SHA512withRSA/PSS", Sha512RsaPssSignature.class);
        registerAlgorithm("SHA256withECDSA", Sha256EcdsaSignature.class);
        registerAlgorithm("SHA384withECDSA", Sha384EcdsaSignature.class);
    }

    /**
     * Registers a signature service for the given algorithm, limited to smart-card keys.
     */
    public final void registerAlgorithm(String algorithm, Class spiClass) {
        String className = spiClass.getName();
        Map attributes = Collections.singletonMap("SupportedKeyClasses", CardBackedPrivateKey.class.getName());
        // The service is created with no aliases.
        putService(new Service(this, "Signature", algorithm, className,
                EmptyItems.INSTANCE,
                attributes));
    }

}
