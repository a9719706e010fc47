/*
 * Shared defaults built once at class load: a spring spec from Audit.createSpring with both
 * arguments 1.0, and a parameter wrapper around a ByteParam of kind 24.
 */
package unnamed;

public abstract class Defaults {
    public static final SpringSpec defaultSpring;
    public final static ParamWrapper DEFAULT;
    static {
        defaultSpring = Audit.createSpring(1.0f, 1.0f);
        final ByteParam param = new ByteParam((byte) 24);
        DEFAULT = new ParamWrapper(param);
    }
}
