package unnamed;

public final class ResumableContinuation extends Continuation2 {
    public Object _result;
    public int label;
    public final UsbCardReaderController this$0;

    public ResumableContinuation(UsbCardReaderController usbCardReaderController, Continuation completion) {
        super(completion);
        this.this$0 = usbCardReaderController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Store the result before re-entering, so the resumed method can read it through this
        // continuation.
        this._result = result;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation back lets awaitReady continue from the saved label.
        return this.this$0.awaitReady(0L, this);
    }
}
