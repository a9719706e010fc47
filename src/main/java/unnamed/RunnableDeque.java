package unnamed;

import java.util.ArrayDeque;

/**
 * The queue of tasks a FrameDispatcher runs in order.
 */
public final class RunnableDeque extends ArrayDeque<Runnable> {
}
