/*
 * A job listener that, when cancellation arrives, resumes its owner with the stored state, request
 * and argument, or else completes the owner with a result value.
 */
package unnamed;

public final class PendingResume extends JobListenerNode {
   public StateJob owner;
   public FinishingState state;
   public ChildJobNode request;
   public Object argument;

   @Override
   public final boolean isCancellable() {
      return false;
   }

   /**
    * Tries the next resolved node first, and if there is none or the resume fails, sets the status
    * mode to 2 and resolves again. If that retry also fails, the owner completes with resultFor's
    * value.
    */
   @Override
   public final void onCancellation(Throwable cause) {
      StateJob dispatcher = this.owner;
      FinishingState capturedState = this.state;
      ChildJobNode capturedRequest = this.request;
      Object capturedArgument = this.argument;
      ChildJobNode next = StateJob.resolveNext(capturedRequest);
      if (next == null || !dispatcher.tryResume(capturedState, next, capturedArgument)) {
         capturedState.status.setMode(2);
         next = StateJob.resolveNext(capturedRequest);
         if (next == null || !dispatcher.tryResume(capturedState, next, capturedArgument)) {
            Object result = dispatcher.resultFor(capturedState, capturedArgument);
            dispatcher.completeWithValue(result);
         }
      }
   }
}
