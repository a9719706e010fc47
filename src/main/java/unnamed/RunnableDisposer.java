/*
 * Disposes by calling removeCallbacks on the view holder's host with the stored runnable; both
 * fields must be set first.
 */
package unnamed;

public final class RunnableDisposer
        implements Disposable {

    public ViewHolder view;
    public Runnable runnable;

    public final void dispose() {
        ViewHolder viewHolder = this.view;
        Runnable runnable = this.runnable;
        viewHolder.host.removeCallbacks(runnable);
    }
}
