package unnamed;

/**
 * A read-observed value (a state) whose value a float animation or colour produces.
 */
public interface FloatState extends ObservableValue {
}
