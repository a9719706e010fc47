/*
 * Every draw asks createRandom for a Random and takes one nextInt from it.
 */
package unnamed;

import java.util.Random;

// A Kotlin random backed by a platform Random that subclasses supply.
public abstract class RandomBase extends kotlin.random.Random {
    public final int kind;

    public RandomBase(int kind) {
        this.kind = kind;
    }

    public abstract Random createRandom();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits. For bitCount 0, a shift of 32 does nothing in Java, so the
        // zero mask makes the result 0.
        return (createRandom().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }

    @Override
    public int nextInt() {
        return createRandom().nextInt();
    }
}
