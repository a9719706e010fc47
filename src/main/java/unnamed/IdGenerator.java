/*
 * A single process-wide AtomicInteger shared through a static field, starting at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class IdGenerator {
    public static final AtomicInteger counter = new AtomicInteger();

    private IdGenerator() {
    }
}
