package unnamed;

/**
 * What the keychain knows of the USB reader: the open card connection, and the id of the PIN
 * prompt that waits for it. Each is replaced as a whole and read through its value.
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
    }

    public static final class PromptValue {
        public Long pinPromptId;
    }
}
