package unnamed;

public final class PointerHoverIconModifierElement extends nv0 {
    public r6 icon;

    @Override
    public final iv0 a() {
        return new yd1(this.icon, null);
    }

    /**
     * The existing node is touched only when the icon differs under op.h. Z0() runs only while
     * hoverNode.t is set.
     */
    @Override
    public final void b(iv0 node) {
        jg0 hoverNode = (yd1) node;
        r6 currentIcon = this.icon;
        if (!op.h(hoverNode.s, currentIcon)) {
            hoverNode.s = currentIcon;
            if (hoverNode.t) {
                hoverNode.Z0();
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
            if (op.h(this.icon, pointerHoverIconModifierElement.icon)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant false term matches toString's fixed overrideDescendants=false. Like equals,
        // the hash depends only on icon.
        return Boolean.hashCode(false) + (this.icon.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "PointerHoverIconModifierElement(icon=" + this.icon + ", overrideDescendants=false)";
    }
}
