/*
 * Modifier element that builds and updates a TextStyleNode from a text style, a start index and an
 * end index. create makes a fresh node with measuredStart and measuredEnd set to -1. update leaves
 * a node alone when all three values already match. Otherwise it stores the values, recomputes the
 * resolved style for the node's layout direction, marks the node invalidated and calls
 * clearFocusState. equals and hashCode both use exactly these three values.
 */
package unnamed;

final class ComposedNodeElement extends ModifierNodeElement {

    public TextStyle source;
    public int startIndex;
    public int endIndex;

    @Override
    public final ModifierNode create() {
        TextStyle styledText = source;
        int start = startIndex;
        int end = endIndex;

        TextStyleNode modifierNode = new TextStyleNode();
        modifierNode.style = styledText;
        modifierNode.start = start;
        modifierNode.end = end;
        modifierNode.measuredStart = -1;
        modifierNode.measuredEnd = -1;
        return modifierNode;
    }

    @Override
    public final void update(ModifierNode node) {
        TextStyleNode textAnnotatedStringNode = (TextStyleNode) node;
        TextStyle textColor = source;
        int maxLines = startIndex;
        int fontFamilyResolver = endIndex;

        // This early return stops an unchanged element from recomputing the style or invalidating
        // the node.
        if (ObjectUtils.areEqual(textAnnotatedStringNode.style, textColor) && textAnnotatedStringNode.start == maxLines && textAnnotatedStringNode.end == fontFamilyResolver) {
            return;
        }
        textAnnotatedStringNode.style = textColor;
        textAnnotatedStringNode.start = maxLines;
        textAnnotatedStringNode.end = fontFamilyResolver;
        // The node's layoutNode must be non-null here, since its layout direction feeds the merged
        // style.
        textAnnotatedStringNode.resolvedStyle = CoreUtils.mergeTextStyle(textColor, textAnnotatedStringNode.layoutNode.layoutDirection);
        textAnnotatedStringNode.invalidated = true;
        CryptoLayoutUtils.clearFocusState(textAnnotatedStringNode);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ComposedNodeElement)) {
            return false;
        } else {
            TextStyle leftStyle = source;
            ComposedNodeElement rightElement = ((ComposedNodeElement) other);
            TextStyle rightStyle = rightElement.source;

            if (!ObjectUtils.areEqual(leftStyle, rightStyle)) {
                return false;
            } else {
                if (startIndex != rightElement.startIndex) {
                    return false;
                } else {
                    return endIndex == rightElement.endIndex;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: a style hash of 1, start 2 and end 3 give (31 + 2) * 31 + 3 = 1026. source must
        // be non-null or this throws.
        return (source.hashCode() * 31 + startIndex) * 31 + endIndex;
    }

    public ComposedNodeElement() {}
}
