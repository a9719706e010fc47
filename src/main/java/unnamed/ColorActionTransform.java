/*
 * Modifier transform that adds a background highlight, controlled by a flag, and a click action.
 */
package unnamed;

import kotlin.Unit;

/**
 * A remembered modifier transform: the modified element runs action when clicked, and while flag
 * is set it is highlighted with color behind its content.
 */
public final class ColorActionTransform implements Transformer {
    public long color;
    public Action action;
    public boolean flag;

    @Override
    public Object apply(Object modifier) {
        ChainableModifier highlighted = DrawModifiers.drawBehind((ChainableModifier) modifier, target -> {
            // flag and color are read at draw time, so changing them after apply takes effect on
            // the next draw without rebuilding the modifier.
            if (flag) {
                DrawTarget drawTarget = (DrawTarget) target;
                // The rectangle spans the whole draw size from the origin, in color modulated by
                // 0.12.
                drawTarget.drawRect(ColorOps.modulate(0.12F, color), 0L, drawTarget.size(), 0);
            }
            return Unit.INSTANCE;
        });
        // clickable wraps the already highlighted modifier, so the click area and the highlight
        // cover the same element.
        return MiscOps.clickable(highlighted, true, null, action, 0);
    }
}
