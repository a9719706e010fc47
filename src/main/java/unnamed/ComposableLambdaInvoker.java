package unnamed;

import kotlin.Unit;

public final class ComposableLambdaInvoker implements gd0 {
    public byte flagOne;
    public gd0 contentOne;
    public ContentOptions contentTwo;
    public gd0 contentThree;
    public gd0 contentFour;
    public ScopeHolder scopeHolder;
    public gd0 contentFive;

    @Override
    public final Object h(Object composerArg, Object changedArg) {
        zd0 composer = (zd0) composerArg;
        int changed = ((Number) changedArg).intValue();
        // P gets bit 0 of changed and whether the low two bits differ from 2. When P returns
        // false, S is called and nothing is rendered.
        if (composer.P(changed & 1, (changed & 3) != 2)) {
            CryptoLayoutUtils.renderFocusableItem(flagOne, contentOne, contentTwo, contentThree, contentFour, scopeHolder, contentFive, composer, 0);
        } else {
            composer.S();
        }
        return Unit.INSTANCE;
    }
}
