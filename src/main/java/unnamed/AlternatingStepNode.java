/*
 * Holds only the public, mutable observed value and touchStep flag; it has no logic of its own.
 */
package unnamed;

/**
 * A node whose step alternates in sign; the step is 1 in touch mode when touchStep is set, else 2.
 * Reading observed makes the step follow that state.
 */
public final class AlternatingStepNode extends ModifierNode {
    public ObservableValue observed;
    public boolean touchStep;
}
