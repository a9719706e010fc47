/*
 * Places children one after another from position 0, with a fixed pixel gap between them.
 */
package unnamed;

/** Packs children from the start with space dp between neighbours. */
public final class SpacedArrangement implements Arrangeable {
    public final float space;

    public SpacedArrangement(float space) {
        this.space = space;
    }

    @Override
    public void arrange(int totalSize, DensityScope density, int[] sizes, int[] outPositions) {
        // The gap is rounded to pixels once, so sizes 10 and 20 with a 4 px gap give positions 0
        // and 14.
        int gap = density.roundToPx(space);
        int position = 0;
        for (int i = 0; i < sizes.length; i++) {
            outPositions[i] = position;
            position += sizes[i] + gap;
        }
    }

    public int spacing(DensityScope density) {
        return density.roundToPx(space);
    }
}
