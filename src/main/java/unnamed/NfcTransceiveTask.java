package unnamed;

import android.nfc.tech.IsoDep;

/**
 * Mode 0 sends the given command together with the latest session token. Other modes send the
 * command without it.
 */
public final class NfcTransceiveTask implements Runnable {
    public byte[] data;
    public NfcCardReader transport;
    public int offset;
    public IsoDep isoDep;
    public final byte mode;

    public NfcTransceiveTask(byte mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                NfcCardReader reader = this.transport;
                byte[] command = this.data;
                int commandOffset = this.offset;
                IsoDep tag = this.isoDep;
                reader.processContactlessSession(command, commandOffset, true, reader.sessionTokens.current(), tag);
                return;
            }
            default: {
                byte[] command = this.data;
                NfcCardReader reader = this.transport;
                int commandOffset = this.offset;
                IsoDep tag = this.isoDep;
                // Without an explicit command, take the next one from the session
                byte[] next = command == null ? reader.sessionStore.readPin() : command;
                // When no command is left, the reader is marked idle so that a later transmit can
                // start.
                if (next == null) {
                    reader.busy.set(false);
                } else {
                    reader.processContactlessSession(next, commandOffset, false, null, tag);
                }
                return;
            }
        }
    }
}
