/*
 * Stamps lastCheck with the time given by the injected clock.
 */
package unnamed;

/** When the NFC reader last checked a card; clock gives the current time in milliseconds. */
public final class KeyStoreHolder {
    public Action clock;
    public long lastCheck;

    public KeyStoreHolder(Action clock) {
        this.clock = clock;
    }

    public void markChecked() {
        // lastCheck stays 0 until the first call, and clock must return a Number.
        lastCheck = ((Number) clock.invoke()).longValue();
    }
}
