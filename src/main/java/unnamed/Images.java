/*
 * Draws a painter as an image composable. When a description is given, accessibility semantics are
 * added to the modifier first. The modifier then paints the painter, clips to the layout bounds
 * and is placed as one layout.
 */
package unnamed;

import java.util.Collections;

/** Images drawn from painters. */
public final class Images {
    private Images() {
    }

    /** An image: painter drawn into the layout by alignment and contentScale, described for accessibility. */
    public static void image(ImagePainter painter, String contentDescription, ChainableModifier modifier, BoxAlignment alignment,
            Scaling contentScale, Scope composer, int changed) {
        // Opens a replace group that the endGroup at the end closes. An early return between them
        // would leave the composer's groups unbalanced.
        composer.startReplaceGroup(1142754848);
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // A null description adds no semantics at all.
        if (contentDescription != null) {
            // The description is stored as a one-element list, and the role is set to Image.
            base = SemanticsModifiers.semantics(base, false, config -> {
                ((SemanticsConfig) config).set(SemanticKeys.contentDescription, Collections.singletonList(contentDescription));
                ((SemanticsConfig) config).set(SemanticKeys.role, "Image");
                return kotlin.Unit.INSTANCE;
            });
        }
        // The clip is applied outside the paint, so painter output that overflows the layout box
        // is cut at its edges.
        Layouts.place(ComposeOps.clipToBounds(CoreFunctions.paint(base, painter, alignment, contentScale, null, 0)), composer, 0);
        composer.endGroup(false);
    }
}
