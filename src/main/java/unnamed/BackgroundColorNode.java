/*
 * Keeps a background color and forwards each real change of it to a callback, and always reports
 * itself as interactive.
 */
package unnamed;

public final class BackgroundColorNode extends ModifierNode implements InteractiveColor {
    public Transformer colorState;
    public long backgroundColor;

    @Override
    public final boolean isInteractive() {
        return true;
    }

    @Override
    public final void setColor(long color) {
        long current = this.backgroundColor;
        if (!ColorOps.valuesEqual(current, color)) {
            this.colorState.apply(ColorUtils.box(color));
            this.backgroundColor = color;
        }
    }
}
