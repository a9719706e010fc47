/*
 * Runnable whose action byte selects what it does to its card-reader controller: actions 0 and 1
 * close the connection, and any other value re-evaluates the selected USB device. That
 * re-evaluation re-posts a poll while signing, checks the device when no card is present, or, with
 * a card present but no session, queues a DeviceCheckTask on the executor.
 */
package unnamed;

import android.hardware.usb.UsbDevice;

import java.lang.invoke.VarHandle;
import java.util.concurrent.Executor;

public final class UsbPermissionTask implements Runnable {
    public final byte action;
    public UsbCardReaderController controller;

    public UsbPermissionTask(final byte action) {
        this.action = action;
    }

    @Override
    public void run() {
        switch (this.action) {
            case 0: {
                this.controller.closeConnection();
                break;
            }
            case 1:
                this.controller.closeConnection();
                break;
            default: {
                final UsbCardReaderController controller = this.controller;
                // Nothing happens if the controller is stopped, no device is selected, or
                // permission for it is missing.
                if (controller.running) {
                    final UsbDevice device = controller.selectedDevice;
                    if (device != null && controller.usbManager.hasPermission(device)) {
                        if (controller.state.mode == ReaderMode.SIGNING) {
                            final Runnable poll = controller.pollRunnable;
                            // While signing, the device is left alone and the poll is posted again
                            // after 1000 ms.
                            controller.handler.postDelayed(poll, 1000L);
                        } else if (controller.state.presence != CardPresence.PRESENT) {
                            controller.checkDevice(device, controller.generation);
                        } else {
                            final CardConnection connection = controller.connection;
                            // A present card that already has a session is left alone; only a
                            // missing connection or session starts a background check.
                            if (connection == null || connection.session == null) {
                                final int expectedGeneration = controller.generation;
                                final Executor executor = controller.executor;
                                final DeviceCheckTask task = new DeviceCheckTask((byte) 1);
                                task.controller = controller;
                                task.expectedGeneration = expectedGeneration;
                                task.device = device;
                                // The fence orders the task's field writes before executor.execute
                                // hands it to another thread.
                                VarHandle.storeStoreFence();
                                executor.execute(task);
                            }
                        }
                    }
                }
            }
        }
    }
}
