/*
 * Holds a frame source and a work dispatcher. kind is fixed at construction, while choreographer
 * and dispatcher stay null until they are assigned.
 */
package unnamed;

import android.view.Choreographer;

/**
 * The frame clock of a FrameDispatcher: frames come from choreographer, work runs on dispatcher.
 */
public final class ChoreographerTask {
    public final byte kind;
    public Choreographer choreographer;
    public FrameDispatcher dispatcher;

    public ChoreographerTask(byte kind) {
        this.kind = kind;
    }
}
