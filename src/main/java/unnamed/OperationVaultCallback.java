/*
 * A single shared instance, built when the class initializes, serves every use, so its identity
 * never changes.
 */
package unnamed;

import uniffi.zendavel_rapp.UniffiVTableCallbackInterfaceRappOperationVault;

/**
 * The operation-vault callback table handed to the pairing library when UniffiLib loads it.
 */
public final class OperationVaultCallback extends UniffiVTableCallbackInterfaceRappOperationVault implements ByValueStructure {
    public static final OperationVaultCallback vtable = new OperationVaultCallback();
}
