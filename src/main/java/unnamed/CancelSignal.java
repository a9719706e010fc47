package unnamed;

import java.util.concurrent.CancellationException;

public abstract class CancelSignal extends CancellationException {
    public final byte kind;

    public CancelSignal(String message, byte kind) {
        super(message);
        this.kind = kind;
    }

    /**
     * Installs the shared empty trace instead of capturing the current stack, whatever the kind
     * (the superclass constructor calls this before kind is set).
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
