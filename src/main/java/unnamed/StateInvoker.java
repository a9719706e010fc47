/*
 * Builds a modifier chain inside a tracked group: it reuses an interaction state remembered by the
 * scope, creating it on the first call, then joins a state element that carries that state with an
 * interaction element built from the enabled flag, handler and provider.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class StateInvoker implements ComposableFunction {
    public StateHolder holder;
    public boolean enabled;
    public ActionHandler handler;
    public Action provider;

    @Override
    public final Object invoke(Object chainArg, Object scopeArg, Object flagsArg) {
        final ChainableModifier chain = (ChainableModifier) chainArg;
        final Scope scope = (Scope) scopeArg;
        ((Number) flagsArg).intValue();
        // Must be paired with the endGroup call below; the fixed key identifies this group to the
        // scope.
        scope.startGroup(-1525724089);
        Object remembered = scope.rememberedValue();
        // EMPTY marks a slot that has nothing stored yet, so the interaction state is created once
        // and then reused on later calls.
        if (remembered == RememberMarker.EMPTY) {
            remembered = InteractionStates.create();
            scope.updateRememberedValue(remembered);
        }
        final InteractionSource interactionState = (InteractionSource) remembered;
        final StateHolder holder = this.holder;
        final ChainableModifier token = EmptyModifier.INSTANCE;
        final StateElement element = new StateElement();
        element.interactionState = interactionState;
        element.holder = holder;
        VarHandle.storeStoreFence();
        final ChainableModifier result = element.then(
                new InteractionElement(interactionState, null, false, this.enabled, null, this.handler, this.provider));
        scope.endGroup(false);
        return result;
    }
}
