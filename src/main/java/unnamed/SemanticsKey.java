/*
 * Names one semantics property and flags whether it blocks what lies below; with no equals
 * override, two keys match only when they are the same object.
 */
package unnamed;

/**
 * The key of one semantics property; keys compare by identity.
 */
public final class SemanticsKey {
    public final String name;
    /**
     * Left false by the one-argument constructor; only the two-argument form sets it.
     */
    public boolean blocksBelow;

    public SemanticsKey(String name) {
        this.name = name;
    }

    public SemanticsKey(String name, boolean blocksBelow) {
        this.name = name;
        this.blocksBelow = blocksBelow;
    }

    @Override
    public String toString() {
        return "SemanticsKey: " + this.name;
    }
}
