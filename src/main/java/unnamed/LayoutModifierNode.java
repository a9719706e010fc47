/*
 * The node's measure passes the packed constraints to the lambda boxed as a Long, and the lambda's
 * result must be a MeasureResult or the cast fails.
 */
package unnamed;

/**
 * The node of a layout modifier: measuring goes through its measure lambda.
 */
public final class LayoutModifierNode extends ModifierNode implements IntrinsicMeasurable {
    public ComposableFunction measure;

    @Override
    public MeasureResult measure(MeasureScope measureScope, ViewContract measurable, long constraints) {
        return (MeasureResult) measure.invoke(measureScope, measurable, constraints);
    }
}
