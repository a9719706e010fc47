/*
 * Runnable that passes the stored CAN bytes, the session id and the IsoDep tag to the reader's
 * contactless session handling, with the remember flag set to true. All fields must be set before
 * run is called.
 */
package unnamed;

import android.nfc.tech.IsoDep;

/** Reads the card on a tap with a known CAN (data); offset is the reader's session id. */
public final class CardTask implements Runnable {
    public final byte kind;
    public NfcCardReader transport;
    public byte[] data;
    public int offset;
    public IsoDep isoDep;

    public CardTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        // The CAN is remembered (kept encrypted) once the card accepts it.
        transport.processContactlessSession(data, offset, true, null, isoDep);
    }
}
