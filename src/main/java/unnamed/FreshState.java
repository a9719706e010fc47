/*
 * Builds thirty text styles eagerly when an instance is made, each from four numbers passed
 * through style: font size and line height in sp, a FontWeight, and letter spacing in sp. The
 * second fifteen repeat the sizes, line heights and spacings of the first fifteen in the same
 * order and differ only in weight: NORMAL becomes MEDIUM and MEDIUM becomes BOLD. text, hint and
 * label add no styles of their own; they point at three of those already built.
 */
package unnamed;

/**
 * The type scale a composition starts with when none is provided (ValueSupplier kind 3, the
 * default of ColorTokenResolver.LocalColorTokens): body, display, headline, label and title in
 * large, medium and small, then the same fifteen emphasized (one weight heavier). The fields
 * carry the names ColorTokenResolver reads them by, in token order.
 */
public final class FreshState {
    /** Body large: 16/24 sp. */
    public final TextStyle appBarLargeOnScrollContainerColor = style(16, 24, FontWeight.NORMAL, 0.5F);
    /** Body medium: 14/20 sp. */
    public final TextStyle appBarLargeOnScrollLeadingIconColor = style(14, 20, FontWeight.NORMAL, 0.25F);
    /** Body small: 12/16 sp. */
    public final TextStyle appBarLargeOnScrollTitleColor = style(12, 16, FontWeight.NORMAL, 0.4F);
    /** Display large: 57/64 sp. */
    public final TextStyle appBarLargeContainerColor = style(57, 64, FontWeight.NORMAL, -0.25F);
    /** Display medium: 45/52 sp. */
    public final TextStyle appBarLargeLeadingIconColor = style(45, 52, FontWeight.NORMAL, 0.0F);
    /** Display small: 36/44 sp. */
    public final TextStyle appBarLargeTitleColor = style(36, 44, FontWeight.NORMAL, 0.0F);
    /** Headline large: 32/40 sp. */
    public final TextStyle appBarMediumOnScrollContainerColor = style(32, 40, FontWeight.NORMAL, 0.0F);
    /** Headline medium: 28/36 sp. */
    public final TextStyle appBarMediumOnScrollLeadingIconColor = style(28, 36, FontWeight.NORMAL, 0.0F);
    /** Headline small: 24/32 sp. */
    public final TextStyle appBarMediumOnScrollTitleColor = style(24, 32, FontWeight.NORMAL, 0.0F);
    /** Label large: 14/20 sp. */
    public final TextStyle appBarSmallOnScrollContainerColor = style(14, 20, FontWeight.MEDIUM, 0.1F);
    /** Label medium: 12/16 sp. */
    public final TextStyle appBarSmallOnScrollLeadingIconColor = style(12, 16, FontWeight.MEDIUM, 0.5F);
    /** Label small: 11/16 sp. */
    public final TextStyle appBarSmallOnScrollTitleColor = style(11, 16, FontWeight.MEDIUM, 0.5F);
    /** Title large: 22/28 sp. */
    public final TextStyle appBarSmallContainerColor = style(22, 28, FontWeight.NORMAL, 0.0F);
    /** Title medium: 16/24 sp. */
    public final TextStyle appBarSmallLeadingIconColor = style(16, 24, FontWeight.MEDIUM, 0.15F);
    /** Title small: 14/20 sp. */
    public final TextStyle appBarSmallTitleColor = style(14, 20, FontWeight.MEDIUM, 0.1F);
    /** Body large, emphasized: 16/24 sp. */
    public final TextStyle buttonContainedContainerColor = style(16, 24, FontWeight.MEDIUM, 0.5F);
    /** Body medium, emphasized: 14/20 sp. */
    public final TextStyle buttonContainedContentColor = style(14, 20, FontWeight.MEDIUM, 0.25F);
    /** Body small, emphasized: 12/16 sp. */
    public final TextStyle buttonContainedSelectedContainerColor = style(12, 16, FontWeight.MEDIUM, 0.4F);
    /** Display large, emphasized: 57/64 sp. */
    public final TextStyle buttonElevatedContainerColor = style(57, 64, FontWeight.MEDIUM, -0.25F);
    /** Display medium, emphasized: 45/52 sp. */
    public final TextStyle buttonElevatedContentColor = style(45, 52, FontWeight.MEDIUM, 0.0F);
    /** Display small, emphasized: 36/44 sp. */
    public final TextStyle buttonElevatedSelectedContainerColor = style(36, 44, FontWeight.MEDIUM, 0.0F);
    /** Headline large, emphasized: 32/40 sp. */
    public final TextStyle buttonOutlinedContainerColor = style(32, 40, FontWeight.MEDIUM, 0.0F);
    /** Headline medium, emphasized: 28/36 sp. */
    public final TextStyle buttonOutlinedContentColor = style(28, 36, FontWeight.MEDIUM, 0.0F);
    /** Headline small, emphasized: 24/32 sp. */
    public final TextStyle buttonOutlinedSelectedContainerColor = style(24, 32, FontWeight.MEDIUM, 0.0F);
    /** Label large, emphasized: 14/20 sp. */
    public final TextStyle buttonFilledTonalContainerColor = style(14, 20, FontWeight.BOLD, 0.1F);
    /** Label medium, emphasized: 12/16 sp. */
    public final TextStyle buttonFilledTonalContentColor = style(12, 16, FontWeight.BOLD, 0.5F);
    /** Label small, emphasized: 11/16 sp. */
    public final TextStyle buttonFilledTonalSelectedContainerColor = style(11, 16, FontWeight.BOLD, 0.5F);
    /** Title large, emphasized: 22/28 sp. */
    public final TextStyle buttonTextContainerColor = style(22, 28, FontWeight.MEDIUM, 0.0F);
    /** Title medium, emphasized: 16/24 sp. */
    public final TextStyle buttonTextContentColor = style(16, 24, FontWeight.BOLD, 0.15F);
    /** Title small, emphasized: 14/20 sp. */
    public final TextStyle buttonTextSelectedContainerColor = style(14, 20, FontWeight.BOLD, 0.1F);

    /**
     * Turns four numbers into one TextStyle: size, tracking and line height each go through
     * ParagraphDefaults.sp. The first argument is always 0L, the two after tracking are always 0,
     * and the flag bits are always 1 | 16 | 32. For example, display large calls style(57, 64,
     * NORMAL, -0.25F) and gets sp(57) as the size, sp(-0.25) as the spacing and sp(64) as the line
     * height. The parameters are floats, so the int literals the fields pass widen without loss.
     */
    private static TextStyle style(float size, float lineHeight, FontWeight weight, float tracking) {
        // Arguments follow TextStyle's constructor order, which puts tracking before line height,
        // unlike the order of style's own parameters.
        return new TextStyle(0L, ParagraphDefaults.sp(size), weight, ParagraphDefaults.sp(tracking), 0, 0,
                ParagraphDefaults.sp(lineHeight), 1 | 16 | 32);
    }

    /** The styles read by name: running text (body large), hints (body medium), labels (label large). */
    public final TextStyle text = appBarLargeOnScrollContainerColor;
    /**
     * Field initializers run in textual order, so the styles above already exist here; these
     * fields hold the same instances, not copies, and compare equal to them by identity.
     */
    public final TextStyle hint = appBarLargeOnScrollLeadingIconColor;
    public final TextStyle label = appBarSmallOnScrollContainerColor;
}
