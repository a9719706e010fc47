package unnamed;

import kotlin.Unit;

/**
 * No-op suspend block; the variant only decides which argument types invoke expects.
 */
public final class EmptySuspendBlock extends SuspendBlockBase implements ComposableFunction {
    public final byte variant;

    public EmptySuspendBlock(int i, Resumable continuation, byte b) {
        super(i, continuation);
        this.variant = b;
    }

    @Override // unnamed.ComposableFunction
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                TaskScope scope = (TaskScope) obj;
                long packed = ((PackedVector) obj2).packed;
                Resumable continuation = (Resumable) obj3;
                // The arguments are read for their casts only; a fresh block is resumed at once
                // with Unit.
                new EmptySuspendBlock(3, continuation, (byte) 0).resumeWith(unit);
                return unit;
            }
            case 1: {
                TaskScope scope = (TaskScope) obj;
                ((Number) obj2).floatValue();
                Resumable continuation = (Resumable) obj3;
                new EmptySuspendBlock(3, continuation, (byte) 1).resumeWith(unit);
                return unit;
            }
            default: {
                PointerTracker tracker = (PointerTracker) obj;
                long packed = ((PackedVector) obj2).packed;
                Resumable continuation = (Resumable) obj3;
                new EmptySuspendBlock(3, continuation, (byte) 2).resumeWith(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object resumeWith(Object obj) {
        switch (this.variant) {
            case 0: {
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                // Rethrows when the resume value carries a failure; otherwise completes with Unit.
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
            case 1: {
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
            default: {
                SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
                UtilityFunctions.throwCause(obj);
                return Unit.INSTANCE;
            }
        }
    }
}
