/*
 * When run, registers content on the handle held in registration and returns that handle as the
 * effect's result.
 */
package unnamed;

/**
 * The disposable effect of an event handler (kind 11): registers content with the dispatcher
 * through the registration's handle, and unregisters it when the effect leaves.
 */
public final class EffectCallback implements Transformer {
    public final byte kind;
    public KpHolder dispatcher;
    public EffectRegistration registration;
    public Transformer content;

    public EffectCallback(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object scope) {
        // The handle is read when apply runs, not when the callback is built, so registration must
        // hold it by then.
        HandleRef handle = this.registration.handle;
        handle.register(this.content);
        return handle;
    }
}
