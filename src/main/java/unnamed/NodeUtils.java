package unnamed;

public final class NodeUtils {
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];
    public static final EmptyState emptyState = new EmptyState(true);
    public static final EmptyState emptyNewState = new EmptyState(false);

    private NodeUtils() {
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static Object unwrapState(Object state) {
        return state instanceof StateBox ? ((StateBox) state).state : state;
    }


    public static boolean packedEquals(long a, long b) {
        return a == b;
    }

    public static ModifierNode popNode(NodeStack stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (ModifierNode) stack.removeAt(stack.size - 1);
    }
}
