/*
 * A shared function object that trims a String argument through StringUtils.trim and returns the
 * result as a String.
 */
package unnamed;

public final class TrimFunction extends FunctionReference implements Transformer {
    /**
     * The constructor arguments only describe the referenced trim method to FunctionReference;
     * apply does not use them.
     */
    public static final TrimFunction INSTANCE = new TrimFunction(1, StringUtils.class, "trim", "trim(Ljava/lang/String;)Ljava/lang/String;", 1);

    @Override
    public Object apply(Object arg) {
        String input = (String) arg;
        return StringUtils.trim(input).toString();
    }

    public TrimFunction(int i, Class<?> bridgeOwner, String name, String desc, int flags) {
        super(i, bridgeOwner, name, desc, flags);
    }
}
