/*
 * Runs each task on the view's next animation frame through postOnAnimation, so view must be set
 * first.
 */
package unnamed;

import android.view.View;

import java.util.concurrent.Executor;

public final class ChoreographerExecutor implements Executor {
    public View view;

    @Override
    public final void execute(Runnable runnable) {
        this.view.postOnAnimation(runnable);
    }
}
