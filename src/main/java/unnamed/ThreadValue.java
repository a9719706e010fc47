package unnamed;

/**
 * The state a thread context element saves when it is installed on a thread and gets back when
 * it is restored.
 */
public interface ThreadValue {
}
