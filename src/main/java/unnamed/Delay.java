package unnamed;

/** A dispatcher that can resume a suspended call after a delay. */
public interface Delay {
    /** Resumes handle with Unit after delayMs milliseconds, unless it was cancelled by then. */
    void scheduleResume(long delayMs, Handle handle);
}
