/*
 * Wraps a system pointer icon type as an immutable int for a PointerIconProvider.
 */
package unnamed;

/**
 * One of the platform's system pointer icons, by its PointerIcon type.
 */
public final class SystemPointerIcon implements PointerIconProvider {
    public final int type;

    public SystemPointerIcon(int type) {
        this.type = type;
    }
}
