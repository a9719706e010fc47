package unnamed;

/** A modifier node that draws in its layout's layer, before or after the content it draws with drawContent. */
public interface DrawModifierNode {
    void onDraw(ContentDrawScope scope);
}
