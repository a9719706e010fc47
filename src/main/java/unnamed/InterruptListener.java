/*
 * A Runnable that moves from the interrupt thread to the controller's handler before checking the
 * device again.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

/**
 * Told by the interrupt thread that the reader's slot changed; the device is checked again on the
 * controller's handler unless the controller moved on to another generation.
 */
public final class InterruptListener implements Runnable {
    public UsbCardReaderController controller;
    public int expectedGeneration;
    public UsbDevice device;

    @Override
    public void run() {
        // controller is read into a local, so the posted task keeps this controller even if the
        // field changes later.
        UsbCardReaderController controller = this.controller;
        controller.handler.post(() -> {
            // The guard runs on the handler, so a stop or a new generation arriving between
            // posting and running cancels the check, and a listener from an older generation does
            // nothing.
            if (controller.running && controller.generation == expectedGeneration) {
                controller.checkDevice(device, expectedGeneration);
            }
        });
    }
}
