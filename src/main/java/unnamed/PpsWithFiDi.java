/*
 * A PPS outcome that carries a fiDi value, fixed at construction.
 */
package unnamed;

public final class PpsWithFiDi implements PpsResult {
    public final int fiDi;

    public PpsWithFiDi(int fiDi) {
        this.fiDi = fiDi;
    }
}
