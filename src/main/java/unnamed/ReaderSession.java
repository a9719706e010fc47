package unnamed;

import android.nfc.tech.IsoDep;

import java.util.Arrays;

/** An open contactless session with a card: its tag, the CAN it was opened with and its data. */
public final class ReaderSession implements AutoCloseable {
    public final IsoDep isoDep;
    public final byte[] can;
    public final SessionGuard guard;
    public boolean open;

    public ReaderSession(IsoDep isoDep, byte[] can, SessionGuard guard, boolean open) {
        this.isoDep = isoDep;
        this.can = can;
        this.guard = guard;
        this.open = open;
    }

    @Override
    public synchronized void close() {
        if (!open) {
            return;
        }
        open = false;
        Arrays.fill(can, (byte) 0);
        guard.close();
    }
}
