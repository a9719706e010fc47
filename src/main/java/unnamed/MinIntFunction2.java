/*
 * Function reference to NodeUtils.min(int, int), shared as MIN; apply unboxes both Numbers with
 * intValue and returns the boxed smaller one, so 2.9 and 5 give 2.
 */
package unnamed;

public final class MinIntFunction2 extends FunctionReference implements BinaryAction {
    public static final MinIntFunction2 MIN;

    static {
        MinIntFunction2 minIntFunction2 = new MinIntFunction2(2, NodeUtils.class, "min", "min(II)I", 1);
        MIN = minIntFunction2;
    }

    public MinIntFunction2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object apply(Object num, Object num2) {
        return Integer.valueOf(Math.min(((Number) num).intValue(), ((Number) num2).intValue()));
    }
}
