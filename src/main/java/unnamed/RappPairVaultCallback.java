/*
 * A by-value structure form of the RappPairVault callback vtable, with no members of its own.
 */
package unnamed;

import uniffi.zendavel_rapp.UniffiVTableCallbackInterfaceRappPairVault;

public final class RappPairVaultCallback extends UniffiVTableCallbackInterfaceRappPairVault implements ByValueStructure {

    public RappPairVaultCallback() {
    }
}
