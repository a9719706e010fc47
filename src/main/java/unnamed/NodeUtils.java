package unnamed;

public final class NodeUtils {
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];
    public static final EmptyState emptyState = new EmptyState(true);
    public static final EmptyState emptyNewState = new EmptyState(false);
    /** Stands where a segment lookup found the list closed. */
    public static final Object SEGMENT_MISSING = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
    public static final byte[] IPV4_MAPPED_MARKER = {-1, -1};
    public static final byte[] NAT64_PREFIX = {0, 100, -1, -101, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] SIX_TO_FOUR_PREFIX = {32, 2};
    public static final byte[] EXCLUDED_PREFIX = {32, 1, 13, -72};

    private NodeUtils() {
    }

    /** The modifier with its composed parts made for this point of the composition (see Helpers.materialize). */
    public static ChainableModifier materialize(Scope composer, ChainableModifier modifier) {
        return Helpers.materialize(composer, modifier);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static AnimationVector copy(AnimationVector vector) {
        AnimationVector copy = new AnimationVector(vector.values.length);
        System.arraycopy(vector.values, 0, copy.values, 0, vector.values.length);
        return copy;
    }

    public static Object unwrapState(Object state) {
        return state instanceof StateBox ? ((StateBox) state).state : state;
    }


    public static boolean packedEquals(long a, long b) {
        return a == b;
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    // Removes and returns the last node of the stack, or null when there is none.
    public static ModifierNode pop(NodeList stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (ModifierNode) stack.removeAt(stack.size - 1);
    }


    public static ModifierNode popNode(NodeStack stack) {
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (ModifierNode) stack.removeAt(stack.size - 1);
    }

    /** The kinds among kind that the node is. */
    public static int computeMask(DrawNode node, int kind) {
        return ((ModifierNode) node).kindSet & kind;
    }


    // Runs block in a scope of its own in the caller's context; the caller resumes once the block
    // and every coroutine it started have ended.
    public static Object runScoped(BinaryAction block, Continuation continuation) {
        return Launcher.withContext(EmptyContext.INSTANCE, block, continuation);
    }
}
