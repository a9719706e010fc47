/*
 * Positions children along the vertical axis. Variant 0 packs them at the end of totalSize and
 * labels itself Bottom; any other variant packs them from the start and labels itself Top. The
 * shown constructor always builds variant 1.
 */
package unnamed;

public final class VerticalArrangement implements Arrangeable {
    public final byte variant;

    @Override
    public final void arrange(int totalSize, DensityScope density, int[] sizes, int[] outPositions) {
        switch (this.variant) {
            case 0:
                // Only this end-packing path needs totalSize, to place the last child against the
                // far edge.
                ComposeUtils.layoutEndPositions(totalSize, sizes, outPositions, false);
                return;
            default:
                // Start packing lays sizes out one after another from the start, so totalSize is
                // not passed.
                ComposeUtils.layoutStartPositions(sizes, outPositions, false);
                return;
        }
    }

    public VerticalArrangement() {
        this.variant = 1;
    }

    @Override
    public final String toString() {
        return this.variant != 0 ? "Arrangement#Top" : "Arrangement#Bottom";
    }
}
