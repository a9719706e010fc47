/*
 * Runs the source's calculator with key, startTime, the source's parameter and timeout, and stores
 * the result in destination.value; every field must be set before invoke.
 */
package unnamed;

import kotlin.Unit;

public final class AsyncResultAssigner implements Action {

    public ResultHolder destination;
    public ResultSource source;
    public Extent key;
    public long startTime;
    public long timeout;

    @Override
    public final Object invoke() {
        destination.value = source.calculator.compute(key, startTime, source.parameter, timeout);
        return Unit.INSTANCE;
    }
}
