package unnamed;

/**
 * The colours of a text field's indicator, trailing icon and supporting text in each state.
 */
public final class FieldColors {
    public long focusedIndicatorColor;
    public long unfocusedIndicatorColor;
    public long disabledIndicatorColor;
    public long errorIndicatorColor;
    public long focusedTrailingIconColor;
    public long unfocusedTrailingIconColor;
    public long disabledTrailingIconColor;
    public long errorTrailingIconColor;
    public long focusedSupportingTextColor;
    public long unfocusedSupportingTextColor;
    public long disabledSupportingTextColor;
    public long errorSupportingTextColor;
    public long focusedText;
    public long unfocusedText;
    public long disabledText;
    public SelectionColors selectionColors;
}
