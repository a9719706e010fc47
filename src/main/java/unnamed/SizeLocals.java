/*
 * MIN_SIZE is a composition local whose default factory gives 48 by 48 dp; BASE_SIZE is a plain
 * constant.
 */
package unnamed;

/**
 * Sizes of interactive components, in dp: MIN_SIZE is the least touch target (48 by 48 by
 * default), BASE_SIZE the drawn size of a small component.
 */
public final class SizeLocals {
    public static final LocalKey MIN_SIZE = Launcher.createLocal(() -> new DimensionSet(48.0F, 48.0F));
    public static final float BASE_SIZE = 40.0F;

    private SizeLocals() {
    }
}
