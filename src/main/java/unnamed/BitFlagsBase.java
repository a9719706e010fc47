/*
 * Turns an int of flags into two booleans, where a clear bit means enabled.
 */
package unnamed;

public abstract class BitFlagsBase {
    public final boolean firstEnabled;
    public final boolean secondEnabled;

    public BitFlagsBase(int flags) {
        // Bit 0 clear gives true, so flags 1 gives firstEnabled false and secondEnabled true.
        this.firstEnabled = (flags & 1) == 0;
        this.secondEnabled = (flags & 2) == 0;
    }
}
