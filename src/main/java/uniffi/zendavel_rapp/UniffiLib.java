/*
 * Binds the native methods declared below to a shared library through JNA direct mapping, then
 * hands that library the two callback vtables. The static initializer runs once, in a fixed order.
 * It sets up a lazily created cleaner, resolves the library name and registers the natives. Only
 * after that does it call the vtable setters, because no native method can be called before
 * registration.
 */
package uniffi.zendavel_rapp;

import com.sun.jna.Native;

import kotlin.Lazy;
import kotlin.LazyKt;

import unnamed.OperationVaultCallback;
import unnamed.PairVaultCallback;
import unnamed.ValueSupplier;

public final class UniffiLib {
  public static final UniffiLib INSTANCE = new UniffiLib();
  public static final Lazy CLEANER;
  static {
    ValueSupplier initializer = new ValueSupplier((byte) 4);
    // CLEANER is lazy, so the cleaner object is built only on its first use.
    CLEANER = LazyKt.lazy(initializer::invoke);
    String libraryName;
    // A system property may override the name of the native library to load
    synchronized (UniffiLib.class) {
      libraryName = System.getProperty("uniffi.component.zendavel_rapp.libraryOverride");
      if (libraryName == null) {
        libraryName = "zendavel_rapp";
      }
    }
    // Native.register binds every native method of this class to the named library; if the library
    // cannot be loaded, class initialization fails.
    Native.register(libraryName);
    INSTANCE.uniffi_zendavel_rapp_fn_init_callback_vtable_rappoperationvault(OperationVaultCallback.vtable);
    INSTANCE.uniffi_zendavel_rapp_fn_init_callback_vtable_rapppairvault(PairVaultCallback.vtable);
  }

  /**
   * Every native entry point takes a UniffiRustCallStatus as its last argument, through which
   * status is reported back.
   */
  public final native RustBuffer.ByValue ffi_zendavel_rapp_rustbuffer_alloc(long size, UniffiRustCallStatus callStatus);
  public final native void uniffi_zendavel_rapp_fn_init_callback_vtable_rappoperationvault(UniffiVTableCallbackInterfaceRappOperationVault vtable);
  public final native void uniffi_zendavel_rapp_fn_init_callback_vtable_rapppairvault(UniffiVTableCallbackInterfaceRappPairVault vtable);
  public final native void ffi_zendavel_rapp_rustbuffer_free(RustBuffer.ByValue buffer, UniffiRustCallStatus callStatus);
  public final native RustBuffer.ByValue uniffi_zendavel_rapp_fn_func_pair(RustBuffer.ByValue code, UniffiRustCallStatus callStatus);
}
