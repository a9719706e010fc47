/*
 * Holds one shared local key whose default value comes from a value supplier.
 */
package unnamed;

public class SharedDefaults {

    public static final LocalKey DEFAULT_VALUE = Launcher.createLocal(new ValueSupplier((byte) 2));
}
