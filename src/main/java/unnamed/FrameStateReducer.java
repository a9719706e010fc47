package unnamed;

import kotlin.Unit;

/**
 * Turns a load response into UI state. It always clears loading and validates the holders first,
 * then sets the notice and dismiss flag for the outcome.
 */
public final class FrameStateReducer implements Transformer {
    public byte[] primaryBytes;
    public byte[] secondaryBytes;
    public Modifier2 retryAction;
    public Provider2 onSuccessAction;
    public Provider2 onFailureAction;
    public ox0 loadingState;
    public Holder sideEffectOne;
    public Holder sideEffectTwo;
    public Holder sideEffectThree;
    public Holder sideEffectFour;
    public Holder sideEffectFive;
    public Holder sideEffectSix;
    public Holder sideEffectSeven;
    public ox0 errorMessageState;
    public ox0 dismissState;
    public BlockCipherOperations navigationEvent;
    public ox0 resultState;
    public Transformer nextHandler;
    public ox0 progressState;
    public ox0 finishedState;

    @Override
    public final Object apply(Object response) {
        byte[] primaryBytes = this.primaryBytes;
        byte[] secondaryBytes = this.secondaryBytes;
        Modifier2 retryAction = this.retryAction;
        Provider2 onSuccessAction = this.onSuccessAction;
        Provider2 onFailureAction = this.onFailureAction;
        ox0 loadingState = this.loadingState;
        Holder sideEffectOne = this.sideEffectOne;
        Holder sideEffectTwo = this.sideEffectTwo;
        Holder sideEffectThree = this.sideEffectThree;
        Holder sideEffectFour = this.sideEffectFour;
        Holder sideEffectFive = this.sideEffectFive;
        Holder sideEffectSix = this.sideEffectSix;
        Holder sideEffectSeven = this.sideEffectSeven;
        ox0 errorMessageState = this.errorMessageState;
        ox0 dismissState = this.dismissState;
        BlockCipherOperations navigationEvent = this.navigationEvent;
        ox0 resultState = this.resultState;
        Transformer nextHandler = this.nextHandler;
        ox0 progressState = this.progressState;
        ox0 finishedState = this.finishedState;
        // Loading is cleared before the response is inspected, so every branch leaves it false,
        // including the unreachable one.
        loadingState.setValue(false);
        ComposeUtils.validateHolders(sideEffectOne, sideEffectTwo, sideEffectThree, sideEffectFour, sideEffectFive, sideEffectSix, sideEffectSeven);
        if (response instanceof ResultWrapper) {
            ResultData data = (ResultData) ((ResultWrapper) response).value;
            boolean primaryReady;
            // A side counts as ready when no bytes were given for it or the result holds
            // PlaceholderBytes for it.
            if (primaryBytes != null && !(data.primary instanceof PlaceholderBytes)) {
                primaryReady = false;
            } else {
                primaryReady = true;
            }

            boolean secondaryReady;
            if (secondaryBytes != null && !(data.secondary instanceof PlaceholderBytes)) {
                secondaryReady = false;
            } else {
                secondaryReady = true;
            }

            // Success also needs at least one side to have bytes. With both null, the else branch
            // runs and sets the notice used for a not-ready result.
            if (primaryReady && secondaryReady && (primaryBytes != null || secondaryBytes != null)) {
                errorMessageState.setValue(new OutcomeNotice(null, 2131361823));
                ComposeUtils.updateFlag(dismissState, false);
                // The three callbacks are optional and run in this order, all before the action
                // request is dispatched.
                if (retryAction != null) {
                    retryAction.run();
                }

                if (onSuccessAction != null) {
                    onSuccessAction.invoke();
                }

                if (onFailureAction != null) {
                    onFailureAction.invoke();
                }

                ComposeUtils.dispatchActionRequest(navigationEvent, resultState, nextHandler, progressState, finishedState, errorMessageState, dismissState);
            } else {
                errorMessageState.setValue(new OutcomeNotice(null, 2131361879));
                ComposeUtils.updateFlag(dismissState, true);
                ComposeUtils.dispatchActionRequest(navigationEvent, resultState, nextHandler, progressState, finishedState, errorMessageState, dismissState);
            }
        } else {
            // A response that is neither ResultWrapper nor Failure is reported as unreachable and
            // returns null instead of Unit.INSTANCE.
            if (!(response instanceof Failure)) {
                Assertions.unreachable();
                return null;
            }

            // A Failure sets the same notice and dismiss flag as a not-ready result, but
            // dispatches no action request.
            errorMessageState.setValue(new OutcomeNotice(null, 2131361879));
            ComposeUtils.updateFlag(dismissState, true);
        }

        return Unit.INSTANCE;
    }
}
