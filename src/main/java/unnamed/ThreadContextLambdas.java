/*
 * One fold function whose behaviour is chosen by kind; every case passes over elements that are
 * not ThreadElements.
 */
package unnamed;

/**
 * Fold operations over a coroutine context's thread context elements: 24 counts them, 25 finds
 * the first one, 26 installs each one into a ThreadState.
 */
public final class ThreadContextLambdas implements BinaryAction {
    public final byte kind;

    public ThreadContextLambdas(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object acc, Object element) {
        switch (kind) {
            case 24: {
                if (!(element instanceof ThreadElement)) {
                    return acc;
                }
                // A single element is passed on as itself; from the second one on the count is kept.
                int count = acc instanceof Integer ? (Integer) acc : 1;
                // Starting from 0, the first element is returned as itself, the second turns the
                // accumulator into 2, the third into 3, and so on.
                return count == 0 ? element : Integer.valueOf(count + 1);
            }
            // Keeps the first ThreadElement met; once it is found it is returned for every later
            // element.
            case 25: {
                if (acc != null) {
                    return acc;
                }
                return element instanceof ThreadElement ? element : null;
            }
            // Any other kind installs each element, appending it with the state its
            // updateThreadContext returned so that it can be restored later; the ThreadState must
            // have room for every element.
            default: {
                ThreadState state = (ThreadState) acc;
                if (element instanceof ThreadElement) {
                    ThreadElement threadElement = (ThreadElement) element;
                    state.append(threadElement, threadElement.updateThreadContext(state.context));
                }
                return state;
            }
        }
    }
}
