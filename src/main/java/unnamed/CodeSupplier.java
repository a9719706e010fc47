/*
 * Action that gives a random int request code on each invoke, drawn from one shared Random.
 */
package unnamed;

import java.util.Random;

/** Gives random request codes above the 16-bit range, which Activity keeps for its own use. */
public final class CodeSupplier implements Action {
    private static final Random RANDOM = new Random();

    public final byte kind;

    public CodeSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        // nextInt gives 0 to 2147418111, and adding 0x10000 moves that to 65536 through
        // Integer.MAX_VALUE, so the sum never overflows.
        return RANDOM.nextInt(Integer.MAX_VALUE - 0xffff) + 0x10000;
    }
}
