/*
 * A modifier node that runs onStart on every attach and owns a coroutine scope built lazily by
 * getScope. Detaching cancels that scope and drops it.
 */
package unnamed;

/**
 * A modifier node with its own coroutine scope: onStart runs when the node attaches, and the
 * scope's coroutines are cancelled when it detaches. isDismissible says whether an update of the
 * node's element redraws it on its own (true) or the node asks for redraws itself (false).
 */
public abstract class NodeDelegate extends DelegatingNode {
    private StandaloneCoroutine scope;

    public boolean isDismissible() {
        return true;
    }

    public abstract void onStart();

    /** The scope of this node's coroutines: made on first use, cancelled when the node detaches. */
    public CoroutineScope getScope() {
        if (this.scope == null) {
            // The scope is created with an empty context and the active flag set to true.
            this.scope = new StandaloneCoroutine(EmptyContext.INSTANCE, true);
        }
        return this.scope;
    }

    @Override
    public void onAttach() {
        onStart();
    }

    @Override
    public void onDetach() {
        if (this.scope != null) {
            this.scope.cancel(null);
            // Clearing the field lets a later getScope build a fresh scope instead of handing out
            // a cancelled one.
            this.scope = null;
        }
    }
}
