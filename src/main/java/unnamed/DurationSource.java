package unnamed;

public interface DurationSource extends DefaultEnabledSource {
    @Override
    default long getDurationMicros(AnimationVector first, AnimationVector second, AnimationVector third) {
        int padSeconds = getPaddingSeconds();
        return (getBaseSeconds() + padSeconds) * 1000000L;
    }

    int getPaddingSeconds();

    int getBaseSeconds();
}
