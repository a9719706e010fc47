/*
 * Every read recomputes the transformed text from the current state: transformedText runs a
 * kind-10 ChainBuilder over this state and the transformation. visibleBuffer and both mapping
 * methods build on that result. A null transformation makes each of them return the untransformed
 * text or the unchanged range. wedgeAffinity is observable state: mapping into shown offsets reads
 * it, and applyBuffer writes it.
 */
package unnamed;

/**
 * A text field's state as shown: the untransformed state, the code point transformation applied to
 * what is shown (none when null), the filter user edits pass through, and the affinity a collapsed
 * selection keeps where the transformation widened it.
 */
public final class TransformedTextState {
    public TextFieldStateRef textState;
    public MutableState wedgeAffinity;
    public CodepointTransformation transformation;
    public RenderableElement filter;

    public TransformedTextState(TextFieldStateRef textState, CodepointTransformation transformation, RenderableElement filter) {
        this.textState = textState;
        this.transformation = transformation;
        this.filter = filter;
        // Starts at Start and keeps that value until applyBuffer records an edit.
        this.wedgeAffinity = StateFactories.mutableStateOf(WedgeAffinity.Start);
    }

    /** The shown text with its offset mapping, or null when the transformation changes nothing. */
    public CodepointTransformedText transformedText() {
        if (this.transformation == null) {
            return null;
        }
        // The builder receives this state and the transformation before invoke; its Object result
        // is cast back to CodepointTransformedText.
        ChainBuilder calculation = new ChainBuilder((byte) 10);
        calculation.first = this;
        calculation.second = this.transformation;
        return (CodepointTransformedText) calculation.invoke();
    }

    /** The text as shown, with its selection and composition in shown offsets. */
    public TextFieldCharSequence visibleBuffer() {
        CodepointTransformedText transformed = transformedText();
        return transformed != null ? transformed.text : this.textState.current();
    }

    public long mapToTransformed(long range) {
        CodepointTransformedText transformed = transformedText();
        if (transformed == null) {
            return range;
        }
        // Only the forward mapping takes the affinity; the reverse mapping uses the offset mapping
        // alone.
        return OffsetMappingCalculator.mapToTransformed(range, transformed.offsetMapping, (WedgeAffinity) this.wedgeAffinity.getValue());
    }

    public long mapFromTransformed(long range) {
        CodepointTransformedText transformed = transformedText();
        if (transformed == null) {
            return range;
        }
        return OffsetMappingCalculator.mapFromTransformed(range, transformed.offsetMapping);
    }

    /**
     * Takes an edit batch's result before it is committed: where the transformation widens a
     * collapsed cursor, it sticks to the end of the widened range after text was added and to its
     * start after text was removed.
     */
    public void applyBuffer(EditBuffer buffer) {
        // Without a transformation, or with a selection that is not collapsed, nothing is recorded
        // and the affinity keeps its previous value.
        if (this.transformation == null || !OffsetConstants.isCollapsed(buffer.selection)) {
            return;
        }
        int before = this.textState.current().length();
        // Compares lengths: a shorter text gives Start, and an equal or longer one gives End. For
        // example, 10 characters becoming 9 gives Start, and 10 staying 10 gives End.
        this.wedgeAffinity.setValue(buffer.text.length() < before ? WedgeAffinity.Start : WedgeAffinity.End);
    }
}
