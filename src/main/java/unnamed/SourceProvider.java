/*
 * Narrows create to return a DurationSource for the given converter.
 */
package unnamed;

/**
 * An animation spec with a fixed duration and delay; its vector form reports both.
 */
public interface SourceProvider extends Ticker {
    @Override
    DurationSource create(TwoWayConverter converter);
}
