/*
 * Drives pairing for the pairing screen. start stores a code and marks a pairing as running, and
 * cancel and close clear both. confirm sends the code to the native library through pair. On
 * success it stores the returned key as lowercase hex in PairedDeviceRegistry, reloads the devices
 * state and clears the code field; on failure it sets failed. forget hands a device's hex to a
 * TransformerBody of kind 5 backed by a SessionLoader.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import uniffi.zendavel_rapp.RustBuffer;
import uniffi.zendavel_rapp.UniffiLib;
import uniffi.zendavel_rapp.UniffiRustCallStatus;

/**
 * The pairing screen's session: the paired devices (bridge) with the list shown (devices) and the device picked
 * (selected), and the pairing with another device: the code being paired and whether a pairing is running, the
 * code typed on the pairing screen. The pairing itself runs in the pairing library (zendavel_rapp), which answers
 * a code with the new device's key; close stops a pairing that is running.
 */
public final class PairingSession {
    public final Context context;
    public final PairedDeviceRegistry bridge;
    public final MutableState devices;
    public final MutableState selected;

    /**
     * Null means no pairing has been started, and confirm returns false without calling the
     * library while it is null.
     */
    public final MutableState code = StateFactories.mutableStateOf(null);
    public final MutableState running = StateFactories.mutableStateOf(Boolean.FALSE);
    /**
     * Set on every confirm that reaches the library: true when no key came back, false otherwise.
     */
    public final MutableState failed = StateFactories.mutableStateOf(Boolean.FALSE);
    public final PinFieldState codeField = new PinFieldState("", 0);

    public PairingSession(Context context, PairedDeviceRegistry bridge, MutableState devices, MutableState selected) {
        this.context = context;
        this.bridge = bridge;
        this.devices = devices;
        this.selected = selected;
    }

    public void start(String pairingCode) {
        code.setValue(pairingCode);
        running.setValue(Boolean.TRUE);
    }

    public void cancel() {
        running.setValue(Boolean.FALSE);
        code.setValue(null);
    }

    /** Pairs with the code started; the device's key joins the paired devices. False when the pairing failed. */
    public boolean confirm() {
        String pairingCode = (String) code.getValue();
        if (pairingCode == null) {
            return false;
        }
        byte[] key = pair(pairingCode);
        // The session is reset before the result is checked, so both success and failure leave
        // code null and running false.
        cancel();
        failed.setValue(Boolean.valueOf(key == null));
        if (key == null) {
            return false;
        }
        // Each byte is masked to 0..255 and written as two lowercase hex digits. For example,
        // bytes 0x0a and 0xff give "0aff", and the string is twice the key length.
        StringBuilder hex = new StringBuilder(key.length * 2);
        for (byte b : key) {
            hex.append(String.format("%02x", b & 0xff));
        }
        bridge.addPairedDevice(hex.toString());
        // Reloading after the add fills the devices state with the sorted list, including the new
        // entry.
        devices.setValue(bridge.loadPairedDevices());
        codeField.setText("");
        return true;
    }

    /** Forgets a paired device: it leaves the list and its key is kept in the session cache (TransformerBody kind 5). */
    public void forget(DeviceRecord device) {
        TransformerBody remove = new TransformerBody((byte) 5);
        // The casts assume selected and devices are also DeferredValue instances; otherwise a
        // ClassCastException is thrown.
        remove.delegate = new SessionLoader(context, bridge, (DeferredValue) selected,
                (DeferredValue) devices);
        remove.apply(device.hex);
    }

    /** The key the pairing library returns for a code, or null when it refuses the code. */
    public static byte[] pair(String pairingCode) {
        UniffiLib lib = UniffiLib.INSTANCE;
        // The code is sent as UTF-8 bytes, copied into a buffer the library allocates.
        byte[] bytes = pairingCode.getBytes(StandardCharsets.UTF_8);
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        RustBuffer.ByValue argument = lib.ffi_zendavel_rapp_rustbuffer_alloc(bytes.length, status);
        // A non-zero status code after a library call means the call failed, and null is returned.
        if (status.code != 0) {
            return null;
        }
        // Copies the bytes into the allocated native memory and sets the length the library reads.
        argument.data.write(0, bytes, 0, bytes.length);
        argument.len = bytes.length;
        RustBuffer.ByValue result = lib.uniffi_zendavel_rapp_fn_func_pair(argument, status);
        if (status.code != 0 || result.data == null) {
            return null;
        }
        // The key is copied into a Java array before the result buffer is freed, so it stays valid
        // afterwards.
        byte[] key = result.data.getByteArray(0, (int) result.len);
        lib.ffi_zendavel_rapp_rustbuffer_free(result, status);
        return key;
    }

    /**
     * Stops any running pairing the same way cancel does.
     */
    public void close() {
        cancel();
    }
}
