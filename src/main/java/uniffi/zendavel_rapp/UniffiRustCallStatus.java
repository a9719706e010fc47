/*
 * JNA structure, laid out as a status byte followed by an error buffer, that is handed to native
 * calls to report their status.
 */
package uniffi.zendavel_rapp;

import com.sun.jna.Structure;

import unnamed.NativeStructure;

@Structure.FieldOrder({"code", "error_buf"})
public final class UniffiRustCallStatus extends NativeStructure {
  public byte code;
  public RustBuffer.ByValue error_buf;

  public UniffiRustCallStatus() {
    super();
    this.error_buf = new RustBuffer.ByValue();
  }
}
