/*
 * A Placeable of fixed size that only records where it is placed; placeAt stores x and y and draws
 * nothing.
 */
package unnamed;

/**
 * The fixed size an intrinsic measurement reports; kind tells which intrinsic measurable made it.
 * It is only read, never drawn: placing it records the position.
 */
public final class SizeSpec extends Placeable {
    public final byte kind;
    public int x;
    public int y;

    public SizeSpec(int width, int height, byte kind) {
        this.width = width;
        this.height = height;
        this.kind = kind;
    }

    @Override
    public void placeAt(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
