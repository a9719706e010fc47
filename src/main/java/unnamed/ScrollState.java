package unnamed;

public final class ScrollState {
    public final FloatHolder position = new FloatHolder();
    public final FloatHolder maxValue = new FloatHolder();
    public float accumulatedDelta;
}
