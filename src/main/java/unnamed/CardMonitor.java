/*
 * Holds two observed slots, one for reader connections and one for prompt ids. Each Observed has a
 * single volatile value, so a writer swaps in a whole new ReaderValue or PromptValue and other
 * threads see the replacement; the inner fields are not volatile, so changing them in place
 * carries no such visibility.
 */
package unnamed;

/**
 * What the keychain knows of the card readers: the open USB card connection or NFC session, and
 * the id of the PIN prompt that waits for it. Each is replaced as a whole and read through its value.
 */
public final class CardMonitor {
    public final Observed<ReaderValue> readerState = new Observed<>(new ReaderValue());
    public final Observed<PromptValue> promptState = new Observed<>(new PromptValue());

    public static final class Observed<T> {
        public volatile T value;

        public Observed(T value) {
            this.value = value;
        }
    }

    public static final class ReaderValue {
        public CardConnection cardConnection;
        public ContactlessSession contactlessSession;
    }

    public static final class PromptValue {
        public Long pinPromptId;
        public Long contactlessPromptId;
    }
}
