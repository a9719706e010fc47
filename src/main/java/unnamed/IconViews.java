package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import java.util.Collections;

public final class IconViews {
    private IconViews() {
    }

    public static void Icon(VectorImage image, String contentDescription, ChainableModifier modifier, long tint, Scope composer,
                            int changed, int defaults) {
        composer.startReplaceGroup(-126890956);
        Painter painter = VectorPainters.rememberPainter(image, composer);
        PainterIcon(painter, contentDescription, modifier, tint, composer, changed, defaults);
        composer.endGroup(false);
    }

    public static void PainterIcon(Painter painter, String contentDescription, ChainableModifier modifier, long tint, Scope composer,
                                   int changed, int defaults) {
        ChainableModifier base = (defaults & 4) != 0 || modifier == null ? EmptyModifier.INSTANCE : modifier;
        ColorFilterSpec filter = tint == StateValue.DEFAULT
                ? null : new ColorFilterSpec(new PorterDuffColorFilter(StateValue.toArgb(tint), PorterDuff.Mode.SRC_IN));
        if (contentDescription != null) {
            base = SemanticsModifiers.semantics(base, false, config -> {
                ((SemanticsConfig) config).set(SemanticKeys.contentDescription, Collections.singletonList(contentDescription));
                ((SemanticsConfig) config).set(SemanticKeys.role, "Image");
                return kotlin.Unit.INSTANCE;
            });
        }
        Scaling fit = (src, dst) -> {
            float scale = Math.min(Float.intBitsToFloat((int) (dst >> 32)) / Float.intBitsToFloat((int) (src >> 32)),
                    Float.intBitsToFloat((int) dst) / Float.intBitsToFloat((int) src));
            return ((long) Float.floatToRawIntBits(scale) << 32) | (Float.floatToRawIntBits(scale) & 0xFFFFFFFFL);
        };
        ChainableModifier painted = CoreFunctions.paint(base, painter, new BiasAlignment(0.0F, 0.0F), fit, filter, 0);
        Layouts.place(painted, composer, 0);
    }
}
