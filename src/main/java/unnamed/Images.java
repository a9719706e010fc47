package unnamed;

import java.util.Collections;
import java.util.List;

/** Images drawn from painters, and the icon of a missing picture. */
public final class Images {
    public static VectorImage defaultIconCache;

    private Images() {
    }

    /** An image: painter drawn into the layout by alignment and contentScale, described for accessibility. */
    public static void image(ImagePainter painter, String contentDescription, ChainableModifier modifier, BoxAlignment alignment,
            Scaling contentScale, Scope composer, int changed) {
        composer.startReplaceGroup(1142754848);
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        if (contentDescription != null) {
            base = SemanticsModifiers.semantics(base, false, config -> {
                ((SemanticsConfig) config).set(SemanticKeys.contentDescription, Collections.singletonList(contentDescription));
                ((SemanticsConfig) config).set(SemanticKeys.role, "Image");
                return kotlin.Unit.INSTANCE;
            });
        }
        Layouts.place(ComposeOps.clipToBounds(CoreFunctions.paint(base, painter, alignment, contentScale, null, 0)), composer, 0);
        composer.endGroup(false);
    }

    /** A person's outline: a round head over the shoulders. */
    public static VectorImage defaultIcon() {
        VectorImage cached = defaultIconCache;
        if (cached != null) {
            return cached;
        }
        VectorBuilder builder = new VectorBuilder("Filled.Person", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
        SolidFill brush = new SolidFill(Palette.defaultColor);
        PathTextAdapter path = new PathTextAdapter((byte) 27);
        path.moveTo(12.0f, 12.0f);
        path.curveTo(14.21f, 12.0f, 16.0f, 10.21f, 16.0f, 8.0f);
        path.curveTo(16.0f, 5.79f, 14.21f, 4.0f, 12.0f, 4.0f);
        path.curveTo(9.79f, 4.0f, 8.0f, 5.79f, 8.0f, 8.0f);
        path.curveTo(8.0f, 10.21f, 9.79f, 12.0f, 12.0f, 12.0f);
        path.close();
        path.moveTo(12.0f, 14.0f);
        path.curveTo(9.33f, 14.0f, 4.0f, 15.34f, 4.0f, 18.0f);
        path.verticalLineTo(20.0f);
        path.horizontalLineTo(20.0f);
        path.verticalLineTo(18.0f);
        path.curveTo(20.0f, 15.34f, 14.67f, 14.0f, 12.0f, 14.0f);
        path.close();
        VectorBuilder.addPathWithDefaults(builder, (List) path.payload, brush, 14336);
        VectorImage icon = builder.build();
        defaultIconCache = icon;
        return icon;
    }
}
