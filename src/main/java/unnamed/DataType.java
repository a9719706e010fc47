package unnamed;

/**
 * The kind of data a node holds, for autofill.
 */
public interface DataType {
}
