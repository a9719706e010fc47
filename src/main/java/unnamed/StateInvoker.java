package unnamed;

import java.lang.invoke.VarHandle;

public final class StateInvoker implements SuspendFunction3 {
    public StateHolder holder;
    public boolean enabled;
    public ActionHandler handler;
    public Provider2 provider;

    @Override
    public final Object invoke(Object chainArg, Object scopeArg, Object flagsArg) {
        final ElementChain chain = (ElementChain) chainArg;
        final Scope scope = (Scope) scopeArg;
        ((Number) flagsArg).intValue();
        scope.startGroup(-1525724089);
        Object remembered = scope.rememberedValue();
        // The interaction state is created once per group and reused on later calls through the
        // remembered slot.
        if (remembered == ScopeMarkers.EMPTY) {
            remembered = InteractionStates.create();
            scope.updateRememberedValue(remembered);
        }
        final InteractionState interactionState = (InteractionState) remembered;
        final StateHolder holder = this.holder;
        final ElementToken token = ElementTokens.DEFAULT;
        final StateElement element = new StateElement();
        element.interactionState = interactionState;
        element.holder = holder;
        // Publishes the element's fields before it is handed to another object.
        VarHandle.storeStoreFence();
        final ElementChain result = element.then(
                new InteractionElement(interactionState, null, false, this.enabled, null, this.handler, this.provider));
        // Must close the group opened above on every return path, or the scope's group nesting
        // goes out of step.
        scope.endGroup(false);
        return result;
    }
}
