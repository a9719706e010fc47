/*
 * Data of one context menu entry, stored under the key handed to ValueHolder.
 */
package unnamed;

/** A text context menu item: its label, icon resource (0 for none) and the action run when it is chosen. */
public final class MenuItem extends ValueHolder {
    public String label;
    public int iconRes;
    public Transformer action;

    public MenuItem(Object key) {
        super(key);
    }
}
