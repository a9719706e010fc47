/*
 * Handles a finished response by clearing the loading flag, validating the side-effect holders,
 * and then setting an outcome notice and a dismiss flag. A SuccessResult3 counts as ready when,
 * for each supplied byte array, the matching result field is a PlaceholderBytes. A ready success
 * runs the optional callbacks and dispatches. A success that is not ready sets the other notice
 * and also dispatches. A Failure only sets the notice and the flag.
 */
package unnamed;

import kotlin.Unit;

public final class FrameStateReducer implements Transformer {
    /**
     * Each array marks whether that side was supplied; null counts as ready no matter what the
     * result holds.
     */
    public byte[] primaryBytes;
    public byte[] secondaryBytes;
    public Action retryAction;
    public Action onSuccessAction;
    public Action onFailureAction;
    public MutableState loadingState;
    public MutableState sideEffectOne;
    public MutableState sideEffectTwo;
    public MutableState sideEffectThree;
    public MutableState sideEffectFour;
    public MutableState sideEffectFive;
    public MutableState sideEffectSix;
    public MutableState sideEffectSeven;
    public MutableState errorMessageState;
    public MutableState dismissState;
    public BlockCipherOperations navigationEvent;
    public MutableState resultState;
    public Transformer nextHandler;
    public MutableState progressState;
    public MutableState finishedState;

    @Override
    public final Object apply(Object response) {
        byte[] primaryBytes = this.primaryBytes;
        byte[] secondaryBytes = this.secondaryBytes;
        Action retryAction = this.retryAction;
        Action onSuccessAction = this.onSuccessAction;
        Action onFailureAction = this.onFailureAction;
        MutableState loadingState = this.loadingState;
        MutableState sideEffectOne = this.sideEffectOne;
        MutableState sideEffectTwo = this.sideEffectTwo;
        MutableState sideEffectThree = this.sideEffectThree;
        MutableState sideEffectFour = this.sideEffectFour;
        MutableState sideEffectFive = this.sideEffectFive;
        MutableState sideEffectSix = this.sideEffectSix;
        MutableState sideEffectSeven = this.sideEffectSeven;
        MutableState errorMessageState = this.errorMessageState;
        MutableState dismissState = this.dismissState;
        BlockCipherOperations navigationEvent = this.navigationEvent;
        MutableState resultState = this.resultState;
        Transformer nextHandler = this.nextHandler;
        MutableState progressState = this.progressState;
        MutableState finishedState = this.finishedState;
        // Loading is cleared before any branch, so every path, Failure included, leaves it false.
        loadingState.setValue(false);
        ComposeUtils.validateHolders(sideEffectOne, sideEffectTwo, sideEffectThree, sideEffectFour, sideEffectFive, sideEffectSix, sideEffectSeven);
        if (response instanceof SuccessResult3) {
            ResultData data = (ResultData) ((SuccessResult3) response).value;
            boolean primaryReady;
            // A side is ready when its array is null or its result is a PlaceholderBytes. For
            // example, non-null primaryBytes with data.primary of another type gives false.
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

            // Both sides must be ready and at least one array must be given. With both arrays null
            // this is false, and the else branch reports the second notice.
            if (primaryReady && secondaryReady && (primaryBytes != null || secondaryBytes != null)) {
                // This notice id differs from the one used in the else and Failure paths, and the
                // dismiss flag goes false here but true there.
                errorMessageState.setValue(new OutcomeNotice(null, 2131361823));
                ComposeUtils.updateFlag(dismissState, false);
                // The three optional callbacks run in this order, each skipped when null, and all
                // before the dispatch.
                if (retryAction != null) {
                    retryAction.invoke();
                }

                if (onSuccessAction != null) {
                    onSuccessAction.invoke();
                }

                if (onFailureAction != null) {
                    onFailureAction.invoke();
                }

                // Both success branches pass the freshly set errorMessageState and dismissState
                // into dispatchActionRequest.
                ComposeUtils.dispatchActionRequest(navigationEvent, resultState, nextHandler, progressState, finishedState, errorMessageState, dismissState);
            } else {
                errorMessageState.setValue(new OutcomeNotice(null, 2131361879));
                ComposeUtils.updateFlag(dismissState, true);
                ComposeUtils.dispatchActionRequest(navigationEvent, resultState, nextHandler, progressState, finishedState, errorMessageState, dismissState);
            }
        } else {
            // A response that is neither SuccessResult3 nor Failure is reported as unreachable and
            // returns null instead of Unit.INSTANCE.
            if (!(response instanceof Failure)) {
                Assertions.unreachable();
                return null;
            }

            // Failure sets the same notice and dismiss flag as the not-ready branch but dispatches
            // nothing.
            errorMessageState.setValue(new OutcomeNotice(null, 2131361879));
            ComposeUtils.updateFlag(dismissState, true);
        }

        return Unit.INSTANCE;
    }
}
