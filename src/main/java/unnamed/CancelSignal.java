package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancelSignal extends CancellationException {
    public final byte kind;

    public CancelSignal(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    /**
     * Installs a preset trace chosen by kind instead of capturing the current stack. Any kind
     * other than 0 or 1 uses the default.
     */
    @Override
    public final Throwable fillInStackTrace() {
        switch (this.kind) {
            case 0 -> {
                setStackTrace(NodeUtils.NO_TRACE);
                return this;
            }
            case 1 -> {
                setStackTrace(NodeUtils.NO_TRACE);
                return this;
            }
            default -> {
                setStackTrace(NodeUtils.NO_TRACE);
                return this;
            }
        }
    }
}
