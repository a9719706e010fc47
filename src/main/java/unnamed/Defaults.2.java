package unnamed;

public abstract class Defaults {
    public final static ParamWrapper DEFAULT;

    static {
        // The single shared default wraps a byte parameter of 24.
        final ByteParam param = new ByteParam((byte) 24);
        DEFAULT = new ParamWrapper(param);
    }
}
