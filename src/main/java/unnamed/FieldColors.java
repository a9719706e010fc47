/*
 * Holds one colour per text-field part and state as long values, plus a SelectionColors object.
 * Instances are built positionally through the long constructor and copied with new selection
 * colours by withSelectionColors. indicatorColor picks one indicator colour by precedence. The
 * order of the fields differs from the order of the constructor's parameters, so positional calls
 * must follow the parameters, not the field list.
 */
package unnamed;

/**
 * The colours of a text field's indicator, trailing icon and supporting text in each state.
 */
public final class FieldColors {
    /**
     * The indicator colours, chosen by indicatorColor below.
     */
    public long focusedIndicatorColor;
    public long unfocusedIndicatorColor;
    public long disabledIndicatorColor;
    public long errorIndicatorColor;
    /**
     * The trailing icon colours, one per state: focused, unfocused, disabled, error.
     */
    public long focusedTrailingIconColor;
    public long unfocusedTrailingIconColor;
    public long disabledTrailingIconColor;
    public long errorTrailingIconColor;
    /**
     * The supporting text colours, one per state.
     */
    public long focusedSupportingTextColor;
    public long unfocusedSupportingTextColor;
    public long disabledSupportingTextColor;
    public long errorSupportingTextColor;
    /**
     * The input text colours; errorText is declared after selectionColors further down.
     */
    public long focusedText;
    public long unfocusedText;
    public long disabledText;
    /**
     * The only object field; withSelectionColors passes the given reference on rather than a copy
     * of it.
     */
    public SelectionColors selectionColors;
    public long errorText;
    /**
     * The container background colours, one per state.
     */
    public long focusedContainerColor;
    public long unfocusedContainerColor;
    public long disabledContainerColor;
    public long errorContainerColor;
    /**
     * The cursor colour in the normal and the error state.
     */
    public long cursorColor;
    public long errorCursorColor;
    /**
     * The leading icon colours, one per state.
     */
    public long focusedLeadingIconColor;
    public long unfocusedLeadingIconColor;
    public long disabledLeadingIconColor;
    public long errorLeadingIconColor;
    /**
     * The label colours, one per state.
     */
    public long focusedLabelColor;
    public long unfocusedLabelColor;
    public long disabledLabelColor;
    public long errorLabelColor;
    /**
     * The placeholder colours, one per state.
     */
    public long focusedPlaceholderColor;
    public long unfocusedPlaceholderColor;
    public long disabledPlaceholderColor;
    public long errorPlaceholderColor;
    /**
     * The prefix colours, one per state.
     */
    public long focusedPrefixColor;
    public long unfocusedPrefixColor;
    public long disabledPrefixColor;
    public long errorPrefixColor;
    /**
     * The suffix colours follow the same state order as the prefix colours.
     */
    public long focusedSuffixColor;
    public long unfocusedSuffixColor;
    public long disabledSuffixColor;
    public long errorSuffixColor;

    /**
     * Leaves every colour at 0 and selectionColors null.
     */
    public FieldColors() {
    }

    /**
     * The parameters run text, container, cursor, selection, indicator, leading icon, trailing
     * icon, label, placeholder, supporting text, prefix, suffix, each group as focused, unfocused,
     * disabled, error; the body assigns each parameter to the field of the same name.
     */
    public FieldColors(long focusedText, long unfocusedText, long disabledText, long errorText, long focusedContainerColor, long unfocusedContainerColor, long disabledContainerColor, long errorContainerColor, long cursorColor, long errorCursorColor, SelectionColors selectionColors, long focusedIndicatorColor, long unfocusedIndicatorColor, long disabledIndicatorColor, long errorIndicatorColor, long focusedLeadingIconColor, long unfocusedLeadingIconColor, long disabledLeadingIconColor, long errorLeadingIconColor, long focusedTrailingIconColor, long unfocusedTrailingIconColor, long disabledTrailingIconColor, long errorTrailingIconColor, long focusedLabelColor, long unfocusedLabelColor, long disabledLabelColor, long errorLabelColor, long focusedPlaceholderColor, long unfocusedPlaceholderColor, long disabledPlaceholderColor, long errorPlaceholderColor, long focusedSupportingTextColor, long unfocusedSupportingTextColor, long disabledSupportingTextColor, long errorSupportingTextColor, long focusedPrefixColor, long unfocusedPrefixColor, long disabledPrefixColor, long errorPrefixColor, long focusedSuffixColor, long unfocusedSuffixColor, long disabledSuffixColor, long errorSuffixColor) {
        this.focusedText = focusedText;
        this.unfocusedText = unfocusedText;
        this.disabledText = disabledText;
        this.errorText = errorText;
        this.focusedContainerColor = focusedContainerColor;
        this.unfocusedContainerColor = unfocusedContainerColor;
        this.disabledContainerColor = disabledContainerColor;
        this.errorContainerColor = errorContainerColor;
        this.cursorColor = cursorColor;
        this.errorCursorColor = errorCursorColor;
        this.selectionColors = selectionColors;
        this.focusedIndicatorColor = focusedIndicatorColor;
        this.unfocusedIndicatorColor = unfocusedIndicatorColor;
        this.disabledIndicatorColor = disabledIndicatorColor;
        this.errorIndicatorColor = errorIndicatorColor;
        this.focusedLeadingIconColor = focusedLeadingIconColor;
        this.unfocusedLeadingIconColor = unfocusedLeadingIconColor;
        this.disabledLeadingIconColor = disabledLeadingIconColor;
        this.errorLeadingIconColor = errorLeadingIconColor;
        this.focusedTrailingIconColor = focusedTrailingIconColor;
        this.unfocusedTrailingIconColor = unfocusedTrailingIconColor;
        this.disabledTrailingIconColor = disabledTrailingIconColor;
        this.errorTrailingIconColor = errorTrailingIconColor;
        this.focusedLabelColor = focusedLabelColor;
        this.unfocusedLabelColor = unfocusedLabelColor;
        this.disabledLabelColor = disabledLabelColor;
        this.errorLabelColor = errorLabelColor;
        this.focusedPlaceholderColor = focusedPlaceholderColor;
        this.unfocusedPlaceholderColor = unfocusedPlaceholderColor;
        this.disabledPlaceholderColor = disabledPlaceholderColor;
        this.errorPlaceholderColor = errorPlaceholderColor;
        this.focusedSupportingTextColor = focusedSupportingTextColor;
        this.unfocusedSupportingTextColor = unfocusedSupportingTextColor;
        this.disabledSupportingTextColor = disabledSupportingTextColor;
        this.errorSupportingTextColor = errorSupportingTextColor;
        this.focusedPrefixColor = focusedPrefixColor;
        this.unfocusedPrefixColor = unfocusedPrefixColor;
        this.disabledPrefixColor = disabledPrefixColor;
        this.errorPrefixColor = errorPrefixColor;
        this.focusedSuffixColor = focusedSuffixColor;
        this.unfocusedSuffixColor = unfocusedSuffixColor;
        this.disabledSuffixColor = disabledSuffixColor;
        this.errorSuffixColor = errorSuffixColor;
    }

    /** A copy of colors with other selection colours. */
    public static FieldColors withSelectionColors(FieldColors c, SelectionColors selectionColors) {
        // Every colour passes through in the constructor's parameter order; a field added to the
        // class must be added both to the constructor and to this call, or the copy loses it.
        return new FieldColors(c.focusedText, c.unfocusedText, c.disabledText, c.errorText, c.focusedContainerColor, c.unfocusedContainerColor, c.disabledContainerColor, c.errorContainerColor, c.cursorColor, c.errorCursorColor, selectionColors, c.focusedIndicatorColor, c.unfocusedIndicatorColor, c.disabledIndicatorColor, c.errorIndicatorColor, c.focusedLeadingIconColor, c.unfocusedLeadingIconColor, c.disabledLeadingIconColor, c.errorLeadingIconColor, c.focusedTrailingIconColor, c.unfocusedTrailingIconColor, c.disabledTrailingIconColor, c.errorTrailingIconColor, c.focusedLabelColor, c.unfocusedLabelColor, c.disabledLabelColor, c.errorLabelColor, c.focusedPlaceholderColor, c.unfocusedPlaceholderColor, c.disabledPlaceholderColor, c.errorPlaceholderColor, c.focusedSupportingTextColor, c.unfocusedSupportingTextColor, c.disabledSupportingTextColor, c.errorSupportingTextColor, c.focusedPrefixColor, c.unfocusedPrefixColor, c.disabledPrefixColor, c.errorPrefixColor, c.focusedSuffixColor, c.unfocusedSuffixColor, c.disabledSuffixColor, c.errorSuffixColor);
    }

    /** The indicator colour: disabled first, then error, then focused or not. */
    public long indicatorColor(boolean enabled, boolean isError, boolean focused) {
        // Disabled wins over everything: enabled false with isError true gives
        // disabledIndicatorColor.
        if (!enabled) {
            return disabledIndicatorColor;
        }
        // Error wins over focus: enabled, isError and focused all true give errorIndicatorColor,
        // not the focused colour.
        if (isError) {
            return errorIndicatorColor;
        }
        // Only an enabled field without an error looks at focus.
        return focused ? focusedIndicatorColor : unfocusedIndicatorColor;
    }
}
