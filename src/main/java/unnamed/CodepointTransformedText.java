/*
 * Mutable pair of the displayed text and its offset mapping, both null until they are assigned.
 */
package unnamed;

/**
 * A text field's text after a code point transformation, with the mapping of its offsets.
 */
public final class CodepointTransformedText {
    public TextFieldCharSequence text;
    public OffsetMappingCalculator offsetMapping;
}
