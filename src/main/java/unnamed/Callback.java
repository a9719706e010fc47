package unnamed;

/** A block run without arguments, such as a read-observed block or a value supplier. */
public interface Callback extends Action {
}
