/*
 * invoke returns null for every kind, so a local with this default reads null until a provider
 * sets it.
 */
package unnamed;

/**
 * Default factories of modifier locals. Kind 22: no value until a provider gives one.
 */
public final class LocalFactory implements Action {
    public final byte kind;

    public LocalFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return null;
    }
}
