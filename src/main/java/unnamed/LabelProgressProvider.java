/*
 * Wraps an Action whose result may be any Number and converts it to a float on every progress()
 * call, so the value is never cached.
 */
package unnamed;

/**
 * Reads the label's float progress (0 resting, 1 floated) when the layout asks for it.
 */
public final class LabelProgressProvider {
    public final Action progress;

    public LabelProgressProvider(Action progress) {
        this.progress = progress;
    }

    public float progress() {
        return ((Number) this.progress.invoke()).floatValue();
    }
}
