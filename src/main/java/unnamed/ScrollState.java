package unnamed;

/**
 * The scroll position of a scrolling container, kept between 0 and maxValue. A measure sets the
 * range (snapTo), the viewport size (velocity) and the content size (lowerBound).
 */
public final class ScrollState {
    public final FloatHolder position = new FloatHolder();
    public final FloatHolder maxValue = new FloatHolder();
    public float accumulatedDelta;
    public final FloatHolder velocity = new FloatHolder();
    public final FloatHolder lowerBound = new FloatHolder();
    public final MutableState isRunning = StateFactories.mutableStateOf(Boolean.FALSE);

    /** Sets the scroll range to 0..max, moving the position back into it when it lies beyond. */
    public void snapTo(int max) {
        maxValue.set(max);
        if (position.get() > max) {
            position.set(max);
        }
    }
}
