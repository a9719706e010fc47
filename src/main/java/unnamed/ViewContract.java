/*
 * Declares measuring with a long, reading a value, and four int mappings that ContentScale kinds
 * 14 to 17 call.
 */
package unnamed;

public interface ViewContract {
    Placeable measure(long j);

    Object getValue();

    int mapHigh(int i);

    int mapLow(int i);

    int mapMid(int i);

    int mapScaled(int i);
}
