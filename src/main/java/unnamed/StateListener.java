/*
 * Receives each new NfcReaderState as it is reported.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(NfcReaderState state);
}
