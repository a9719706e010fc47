/*
 * Offers a singleton holder and a factory for a DefaultLayoutSpec built from 1.0f and true.
 */
package unnamed;

public final class DefaultLayoutHolder {
    public static final DefaultLayoutHolder INSTANCE = new DefaultLayoutHolder();

    public static LayoutSpec createDefault() {
        return new DefaultLayoutSpec(1.0f, true);
    }
}
