/*
 * Maps each ColorToken to the matching entry of a token set that is supplied through a
 * composition-local key. The static initializer creates the key once from a ValueSupplier.
 * resolveColorToken reads the current FreshState from the given Scope and picks a field by the
 * token's ordinal.
 */
package unnamed;

public abstract class ColorTokenResolver {

    /**
     * The key under which the current FreshState token set is provided; resolveColorToken consumes
     * it on every call.
     */
    public static final LocalKey LocalColorTokens;

    static {
        // Runs once when the class initialises, so every caller shares the same key instance.
        ValueSupplier supplier = new ValueSupplier((byte) 3);
        LocalColorTokens = Launcher.createLocal(supplier);
    }

    /**
     * Looks up the entry for the given token in the current token set.
     */
    public static final TextStyle resolveColorToken(ColorToken colorToken, Scope composer) {
        // Reads the token set that the nearest provider of LocalColorTokens supplies in this
        // composition and casts it to FreshState.
        FreshState tokenSet = (FreshState) composer.consume(LocalColorTokens);

        // The switch goes by ordinal, so the case numbers must follow ColorToken's declaration
        // order, and reordering or inserting constants shifts every later mapping. For example,
        // ordinal 15 returns buttonContainedContainerColor and ordinal 29 returns
        // buttonTextSelectedContainerColor.
        switch (colorToken.ordinal()) {
            case 0: {
                return tokenSet.appBarLargeOnScrollContainerColor;
            }
            case 1: {
                return tokenSet.appBarLargeOnScrollLeadingIconColor;
            }
            case 2: {
                return tokenSet.appBarLargeOnScrollTitleColor;
            }
            case 3: {
                return tokenSet.appBarLargeContainerColor;
            }
            case 4: {
                return tokenSet.appBarLargeLeadingIconColor;
            }
            case 5: {
                return tokenSet.appBarLargeTitleColor;
            }
            case 6: {
                return tokenSet.appBarMediumOnScrollContainerColor;
            }
            case 7: {
                return tokenSet.appBarMediumOnScrollLeadingIconColor;
            }
            case 8: {
                return tokenSet.appBarMediumOnScrollTitleColor;
            }
            case 9: {
                return tokenSet.appBarSmallOnScrollContainerColor;
            }
            case 10: {
                return tokenSet.appBarSmallOnScrollLeadingIconColor;
            }
            case 11: {
                return tokenSet.appBarSmallOnScrollTitleColor;
            }
            case 12: {
                return tokenSet.appBarSmallContainerColor;
            }
            case 13: {
                return tokenSet.appBarSmallLeadingIconColor;
            }
            case 14: {
                return tokenSet.appBarSmallTitleColor;
            }
            case 15: {
                return tokenSet.buttonContainedContainerColor;
            }
            case 16: {
                return tokenSet.buttonContainedContentColor;
            }
            case 17: {
                return tokenSet.buttonContainedSelectedContainerColor;
            }
            case 18: {
                return tokenSet.buttonElevatedContainerColor;
            }
            case 19: {
                return tokenSet.buttonElevatedContentColor;
            }
            case 20: {
                return tokenSet.buttonElevatedSelectedContainerColor;
            }
            case 21: {
                return tokenSet.buttonOutlinedContainerColor;
            }
            case 22: {
                return tokenSet.buttonOutlinedContentColor;
            }
            case 23: {
                return tokenSet.buttonOutlinedSelectedContainerColor;
            }
            case 24: {
                return tokenSet.buttonFilledTonalContainerColor;
            }
            case 25: {
                return tokenSet.buttonFilledTonalContentColor;
            }
            case 26: {
                return tokenSet.buttonFilledTonalSelectedContainerColor;
            }
            case 27: {
                return tokenSet.buttonTextContainerColor;
            }
            case 28: {
                return tokenSet.buttonTextContentColor;
            }
            case 29: {
                return tokenSet.buttonTextSelectedContainerColor;
            }
            // Any ordinal above 29 reaches Assertions.noWhenBranchMatched; null is returned only
            // if that call returns normally.
            default:
                Assertions.noWhenBranchMatched();
                return null;
        }
    }
}
