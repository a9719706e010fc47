/*
 * Holds seven final coefficients and a flag, and evaluates the piecewise curve in both directions.
 * Each direction picks the power branch or the linear branch by comparing its input with a
 * threshold.
 */
package unnamed;

/**
 * A parametric transfer function: linear = (coefA * x + coefB)^gamma + coefE for x >= coefD, else
 * coefC * x + coefF; encode is its inverse. When extended, negative values mirror positive ones.
 */
public final class TransferParams {
    public final double gamma;
    public final double coefA;
    public final double coefB;
    public final double coefC;
    public final double coefD;
    public final double coefE;
    public final double coefF;
    public final boolean extended;

    public TransferParams(double gamma, double coefA, double coefB, double coefC, double coefD, double coefE, double coefF, boolean extended) {
        this.gamma = gamma;
        this.coefA = coefA;
        this.coefB = coefB;
        this.coefC = coefC;
        this.coefD = coefD;
        this.coefE = coefE;
        this.coefF = coefF;
        this.extended = extended;
    }

    public double decode(double x) {
        // Extended curves mirror negative input, so decode(-0.5) returns -decode(0.5); without
        // extended, a negative input goes through the branches as it is.
        if (extended && x < 0) {
            return -decode(-x);
        }
        return x >= coefD ? Math.pow(coefA * x + coefB, gamma) + coefE : coefC * x + coefF;
    }

    public double encode(double x) {
        if (extended && x < 0) {
            return -encode(-x);
        }
        // The threshold coefD * coefC is the linear branch's value at coefD when coefF is 0; for
        // example, coefC 10 and coefD 0.05 put the switch at 0.5.
        return x >= coefD * coefC ? (Math.pow(x - coefE, 1.0 / gamma) - coefB) / coefA : (x - coefF) / coefC;
    }
}
