package unnamed;

/**
 * An observable value: reads are reported to the current read observer, changes to the write
 * observers.
 */
public interface MutableState {
    Object getValue();

    void setValue(Object value);
}
