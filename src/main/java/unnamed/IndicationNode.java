/*
 * Plain holder node; its interaction source and indication are public mutable fields set from
 * outside.
 */
package unnamed;

/**
 * The node of a StateElement: the interactions it shows and the indication that shows them.
 */
public final class IndicationNode extends ModifierNode {
    public InteractionSource interactionSource;
    public StateHolder indication;
}
