/*
 * Names a platform font family; toString returns that name unchanged.
 */
package unnamed;

/**
 * A font family the platform provides by name.
 */
public final class SystemFontFamily extends FontFamily {
    public final String name;

    public SystemFontFamily(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
