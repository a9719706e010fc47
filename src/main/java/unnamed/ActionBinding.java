/*
 * bind hands target to binder through set, and unbind clears it by passing null.
 */
package unnamed;

public final class ActionBinding extends ImageVectorEntryBase {
    public ActionSource binder;
    public ProvidedValueHolder target;

    @Override
    public final void bind() {
        binder.set(target);
    }

    @Override
    public final void unbind() {
        binder.set(null);
    }

}
