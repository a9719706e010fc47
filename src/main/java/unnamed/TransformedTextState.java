package unnamed;

/**
 * A text field's state as shown: the untransformed state and the affinity a collapsed selection
 * keeps where the transformation widened it.
 */
public final class TransformedTextState {
    public TextEditState textState;
    public MutableState wedgeAffinity;
}
