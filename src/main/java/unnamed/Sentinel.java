/*
 * Holds a named marker with a kind byte and prints its name.
 */
package unnamed;

public class Sentinel {
    public final String name;
    public final byte kind;

    public Sentinel(String name, byte kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String toString() {
        // A null name prints the runtime class's simple name in angle brackets, so subclasses show
        // their own name.
        return this.name != null ? this.name : "<" + getClass().getSimpleName() + ">";
    }
}
