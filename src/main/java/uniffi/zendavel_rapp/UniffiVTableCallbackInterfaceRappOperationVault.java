package uniffi.zendavel_rapp;

import com.sun.jna.Callback;
import com.sun.jna.Structure;

import unnamed.NativeStructure;

/**
 * Native struct layout of the operation vault callback table, registered in UniffiLib.
 */
@Structure.FieldOrder({"uniffiFree"})
public abstract class UniffiVTableCallbackInterfaceRappOperationVault extends NativeStructure {
    // Called by the library to release a vault handle it holds.
    public Callback uniffiFree;
}
