/*
 * The host field is mutable and stays null until assigned.
 */
package unnamed;

import android.view.View;

/**
 * Holds the view on which runnables are posted and unposted.
 */
public final class ViewHolder {
    public View host;
}
