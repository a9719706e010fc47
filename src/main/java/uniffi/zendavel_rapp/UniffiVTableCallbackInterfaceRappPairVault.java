package uniffi.zendavel_rapp;

import com.sun.jna.Callback;
import com.sun.jna.Structure;

import unnamed.NativeStructure;

/**
 * Native struct layout of the pair vault callback table, registered in UniffiLib.
 */
@Structure.FieldOrder({"uniffiFree"})
public abstract class UniffiVTableCallbackInterfaceRappPairVault extends NativeStructure {
    // Called by the library to release a vault handle it holds.
    public Callback uniffiFree;
}
