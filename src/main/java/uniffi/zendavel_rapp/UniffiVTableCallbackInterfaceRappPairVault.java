package uniffi.zendavel_rapp;

import unnamed.NativeStructure;

/**
 * Native struct layout of the pair vault callback table, registered in UniffiLib.
 */
public abstract class UniffiVTableCallbackInterfaceRappPairVault extends NativeStructure {}
