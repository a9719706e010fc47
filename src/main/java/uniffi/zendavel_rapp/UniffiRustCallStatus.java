package uniffi.zendavel_rapp;

import unnamed.NativeStructure;

/**
 * A status struct handed to native calls, which they fill with the outcome of the call.
 */
public final class UniffiRustCallStatus extends NativeStructure {

  public UniffiRustCallStatus() {
    super();
    new RustBuffer$ByValue();
  }
}
