/*
 * Suspend function that ignores its arguments and returns Unit at once, shared through one
 * instance.
 */
package unnamed;

import kotlin.Unit;

public final class ContinuationInvoker implements SuspendFunction {

  public static final ContinuationInvoker INSTANCE = new ContinuationInvoker();

  @Override
  public Object invoke(final Object result, final Continuation continuation) {
    return Unit.INSTANCE;
  }
}
