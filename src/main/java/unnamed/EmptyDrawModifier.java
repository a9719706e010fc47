/*
 * A slot operation whose execute only calls reuse() on the NodeApplier it receives. DEFAULT is a
 * shared instance built with the arguments 0, 0 and 3.
 */
package unnamed;

public final class EmptyDrawModifier extends SlotOperation {
    public static final EmptyDrawModifier DEFAULT = new EmptyDrawModifier(0, 0, 3);

    public EmptyDrawModifier(int first, int second, int third) {
        super(first, second, third);
    }

    @Override
    public final void execute(OperationArgs target, NodeApplier charMaps, SlotEditor frame, ResourceScheduler scheduler, OperationContext provider) {
        charMaps.reuse();
    }
}
