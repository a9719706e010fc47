/*
 * Adapts a DoubleCurve to DoubleUnaryOperator: applyAsDouble passes every value to
 * curve.applyCurve, and kind is not consulted on that path.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

/**
 * A colour space transfer curve as the platform takes it: kind 0 the OETF, kind 1 the EOTF.
 */
public final class TransferFunction implements DoubleUnaryOperator {
    public final byte kind;
    public DoubleCurve curve;

    public TransferFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public double applyAsDouble(double value) {
        return this.curve.applyCurve(value);
    }
}
