package unnamed;

public final class MinIntFunction extends FunctionReference implements BinaryAction {
    public static final MinIntFunction MIN = new MinIntFunction(2, NodeUtils.class, "min", "min(II)I", 1);

    public MinIntFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object apply(Object first, Object second) {
        // Any Number is accepted and truncated by intValue, so apply(5.9, 6) returns 5 and
        // apply(7, 3L) returns 3.
        int p1 = ((Number) first).intValue();
        int p2 = ((Number) second).intValue();

        return Math.min(p1, p2);
    }
}
