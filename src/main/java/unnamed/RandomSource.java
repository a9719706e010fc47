/*
 * Random source backed by ThreadLocalRandom, so each call returns the calling thread's own
 * generator; the base is built with 0.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public abstract class RandomSource extends RandomBase {
    public Random createRandom() {
        final Random current = ThreadLocalRandom.current();
        current.getClass();
        return current;
    }

    public RandomSource() {
        super(0);
    }
}
