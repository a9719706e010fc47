package unnamed;

import kotlin.Unit;

public final class ComposableLambdaInvoker implements BinaryAction {
    public byte flagOne;
    public BinaryAction contentOne;
    public ComposableFunction contentTwo;
    public BinaryAction contentThree;
    public BinaryAction contentFour;
    public ContentPadding scopeHolder;
    public BinaryAction contentFive;

    @Override
    public final Object apply(Object composerArg, Object changedArg) {
        Scope composer = (Scope) composerArg;
        int changed = ((Number) changedArg).intValue();
        // shouldExecute gets bit 0 of changed and whether the low two bits differ from 2. When it returns
        // false, skipToGroupEnd is called and nothing is rendered.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            CryptoLayoutUtils.renderFocusableItem(flagOne, contentOne, contentTwo, contentThree, contentFour, scopeHolder, contentFive, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
