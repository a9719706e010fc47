/*
 * Keeps a worker's packed task count and generation in one AtomicInteger, so both can change in a
 * single atomic update.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A worker's control word: the low bits count its queued tasks, bits 27..30 carry the generation
 * the count belongs to.
 */
public final class ExecutorWorker {
    public final AtomicInteger state = new AtomicInteger();
}
