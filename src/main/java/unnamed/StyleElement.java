/*
 * Modifier element carrying an Insets2 style: create builds a StyleNode from it, and update copies
 * a changed style onto an existing node and calls onStyleChanged, doing neither when the styles
 * are equal. Equality and hash follow style alone, so elements with equal styles count as the same
 * element.
 */
package unnamed;

final class StyleElement extends ModifierNodeElement {
    public Insets2 style;

    @Override
    public final ModifierNode create() {
        return new StyleNode(this.style);
    }

    @Override
    public final void update(ModifierNode node) {
        StyleNode styleNode = (StyleNode) node;
        Insets2 value = this.style;
        if (!ObjectUtils.equal(value, styleNode.style)) {
            styleNode.style = value;
            styleNode.onStyleChanged();
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof StyleElement)) {
            return false;
        }
        return ObjectUtils.equal(((StyleElement) object).style, this.style);
    }

    @Override
    public final int hashCode() {
        return this.style.hashCode();
    }

    public StyleElement() {}
}
