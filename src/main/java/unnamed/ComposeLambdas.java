/*
 * Keeps one RestartableLambda per slot in the composition: the first pass creates and remembers
 * it, and every later pass fetches the same instance and swaps in the current block, so callers
 * hold a stable object that runs current code.
 */
package unnamed;

/**
 * Composable lambdas kept across recompositions.
 */
public final class ComposeLambdas {
    private ComposeLambdas() {
    }

    /**
     * The lambda remembered at this point of the composition, now running block.
     */
    public static RestartableLambda composableLambda(int key, Object block, Scope composer) {
        Object remembered = composer.rememberedValue();
        RestartableLambda lambda;
        // Anything but a RestartableLambda in the slot, including nothing remembered yet, makes a
        // new one; key is used only then.
        if (remembered instanceof RestartableLambda) {
            lambda = (RestartableLambda) remembered;
        } else {
            lambda = new RestartableLambda(key, block);
            composer.updateRememberedValue(lambda);
        }
        lambda.update(block);
        return lambda;
    }
}
