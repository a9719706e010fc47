/*
 * Immutable triple of middle lines plus top and bottom border texts, compared field by field;
 * equals and hashCode throw NullPointerException if a field is null.
 */
package unnamed;

import java.util.List;

public final class SignatureLabels {
    public final List middleLines;
    public final String topBorderText;
    public final String bottomBorderText;

    public SignatureLabels(List middleLines, String topBorderText, String bottomBorderText) {
        this.middleLines = middleLines;
        this.topBorderText = topBorderText;
        this.bottomBorderText = bottomBorderText;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SignatureLabels)) {
            return false;
        } else {
            SignatureLabels var2 = (SignatureLabels) other;
            // The lists compare through List.equals, so order and element equality both count.
            return this.middleLines.equals(var2.middleLines)
                    && this.topBorderText.equals(var2.topBorderText)
                    && this.bottomBorderText.equals(var2.bottomBorderText);
        }
    }

    @Override
    public final int hashCode() {
        // Combines as (h(middle) * 31 + h(top)) * 31 + h(bottom), e.g. hashes 1, 2 and 3 give
        // 1026.
        int result = (this.middleLines.hashCode() * 31 + this.topBorderText.hashCode()) * 31;
        return this.bottomBorderText.hashCode() + result;
    }

    @Override
    public final String toString() {
        // The label printed is StampTexts rather than the class name.
        return new StringBuilder("StampTexts(middleLines=").append(this.middleLines)
                .append(", topBorderText=").append(this.topBorderText)
                .append(", bottomBorderText=").append(this.bottomBorderText).append(")").toString();
    }
}
