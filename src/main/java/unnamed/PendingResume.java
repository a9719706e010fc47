package unnamed;

public final class PendingResume extends CompletionNode {
   public JobDispatcher owner;
   public ResumeFrame state;
   public ChildJobNode request;
   public Object argument;

   @Override
   public final boolean isCancellable() {
      return false;
   }

   @Override
   public final void onCancellation(Throwable cause) {
      JobDispatcher dispatcher = this.owner;
      ResumeFrame capturedState = this.state;
      ChildJobNode capturedRequest = this.request;
      Object capturedArgument = this.argument;
      ChildJobNode next = JobDispatcher.resolveNext(capturedRequest);
      if (next == null || !dispatcher.tryResume(capturedState, next, capturedArgument)) {
         capturedState.status.setMode(2);
         next = JobDispatcher.resolveNext(capturedRequest);
         if (next == null || !dispatcher.tryResume(capturedState, next, capturedArgument)) {
            Object result = dispatcher.resultFor(capturedState, capturedArgument);
            dispatcher.completeWithValue(result);
         }
      }
   }
}
