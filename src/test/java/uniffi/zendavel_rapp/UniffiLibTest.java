/*
 * Checks the JNA binding to the zendavel_rapp native library. Touching UniffiLib.INSTANCE should
 * load the library, write the pointers of the two callback vtables into the library's globals, and
 * give the cleaner holder a cleaner. The second test allocates a RustBuffer through the library's
 * FFI. It expects a 64-byte request to succeed with status 0, and a 2^40-byte request to report
 * status code 2 with no data pointer.
 */
package uniffi.zendavel_rapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.sun.jna.NativeLibrary;
import org.junit.Test;

import unnamed.CardDataParser;
import unnamed.OperationVaultCallback;
import unnamed.PairVaultCallback;

public class UniffiLibTest {
    @Test
    public void loadingRegistersBothVtablesWithTheLibrary() {
        UniffiLib lib = UniffiLib.INSTANCE;
        NativeLibrary library = NativeLibrary.getInstance("zendavel_rapp");
        // getGlobalVariableAddress gives the address of the global itself; getPointer(0) reads the
        // vtable pointer stored there.
        assertEquals(PairVaultCallback.vtable.getPointer(), library.getGlobalVariableAddress("pair_vault_vtable").getPointer(0));
        assertEquals(OperationVaultCallback.vtable.getPointer(), library.getGlobalVariableAddress("operation_vault_vtable").getPointer(0));
        assertNotNull(((CardDataParser) UniffiLib.CLEANER.getValue()).cleaner);
    }

    @Test
    public void rustBufferIsAllocatedThroughTheLibrary() {
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The status is filled in by the call; code 0 means the allocation succeeded, with
        // capacity 64 and length 0.
        RustBuffer.ByValue buffer = UniffiLib.INSTANCE.ffi_zendavel_rapp_rustbuffer_alloc(64, status);
        assertEquals(0, status.code);
        assertEquals(64, buffer.capacity);
        assertEquals(0, buffer.len);
        // Byte 63 is the last byte of the 64-byte capacity, so this write checks that the whole
        // buffer is usable.
        buffer.data.setByte(63, (byte) 7);
        assertEquals(7, buffer.data.getByte(63));

        // The same status object is reused; the call must overwrite its code to 2 and leave the
        // buffer's data pointer null.
        RustBuffer.ByValue tooLarge = UniffiLib.INSTANCE.ffi_zendavel_rapp_rustbuffer_alloc(1L << 40, status);
        assertEquals(2, status.code);
        assertNull(tooLarge.data);
    }
}
