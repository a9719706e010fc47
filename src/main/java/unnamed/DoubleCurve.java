/*
 * Single-method interface that maps one double to another.
 */
package unnamed;

/**
 * A function of one double: the transfer functions of colour spaces.
 */
public interface DoubleCurve {
    double applyCurve(double value);
}
