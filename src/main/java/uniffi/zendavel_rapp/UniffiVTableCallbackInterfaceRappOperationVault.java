package uniffi.zendavel_rapp;

import unnamed.NativeStructure;

/**
 * Native struct layout of the operation vault callback table, registered in UniffiLib.
 */
public abstract class UniffiVTableCallbackInterfaceRappOperationVault extends NativeStructure {}
