package unnamed;

public interface Resolver2 extends Listener {
    /**
     * Single resolve call taking a source, an opcode runnable and a continuation.
     */
    Object resolve(Source source,
                   OpcodeRunnable opcode,
                   Continuation2 cont);
}
