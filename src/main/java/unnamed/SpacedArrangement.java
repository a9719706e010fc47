package unnamed;

/** Packs children from the start with a fixed gap of space dp between neighbours. */
public final class SpacedArrangement implements Arrangeable {
    public final float space;

    public SpacedArrangement(float space) {
        this.space = space;
    }

    @Override
    public void arrange(int totalSize, DensityScope density, int[] sizes, int[] outPositions) {
        int gap = density.roundToPx(space);
        int position = 0;
        for (int index = 0; index < sizes.length; index++) {
            outPositions[index] = position;
            position += sizes[index] + gap;
        }
    }
}
