/*
 * Describes a pointer hover icon modifier. create() builds a PointerHoverIconModifier for icon,
 * and update() pushes a changed icon into an existing node. Equality and hashing depend only on
 * icon, with overrideDescendants fixed to false.
 */
package unnamed;

public final class PointerHoverIconModifierElement extends ModifierNodeElement {
    public PointerIconProvider icon;

    @Override
    public final ModifierNode create() {
        return new PointerHoverIconModifier(this.icon, null);
    }

    /**
     * The existing node is touched only when the icon differs. displayIcon() runs only while
     * hoverNode.inBounds is set.
     */
    @Override
    public final void update(ModifierNode node) {
        InputModifierNode hoverNode = (PointerHoverIconModifier) node;
        PointerIconProvider currentIcon = this.icon;
        if (!ObjectUtils.areEqual(hoverNode.icon, currentIcon)) {
            hoverNode.icon = currentIcon;
            if (hoverNode.inBounds) {
                hoverNode.displayIcon();
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof PointerHoverIconModifierElement) {
            PointerHoverIconModifierElement pointerHoverIconModifierElement = (PointerHoverIconModifierElement) obj;
            if (ObjectUtils.areEqual(this.icon, pointerHoverIconModifierElement.icon)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the hash of the constant false with 31 times the icon's hash, matching equals,
        // which compares only icon; a null icon throws NullPointerException here.
        return Boolean.hashCode(false) + (this.icon.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PointerHoverIconModifierElement(icon=" + this.icon + ", overrideDescendants=false)";
    }
}
