package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancelSignal extends CancellationException {
    public final byte kind;

    public CancelSignal(String message, byte kind) {
        // Set before the superclass constructor, which already calls fillInStackTrace().
        this.kind = kind;
        super(message);
    }

    /**
     * Installs a preset trace chosen by kind instead of capturing the current stack. Any kind
     * other than 0 or 1 uses the default.
     */
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            case 0 -> {
                setStackTrace(Asn1Prefixes.EMPTY_STACK);
                return this;
            }
            case 1 -> {
                setStackTrace(Launcher.NO_TRACE);
                return this;
            }
            default -> {
                setStackTrace(NodeUtils.NO_TRACE);
                return this;
            }
        }
    }
}
