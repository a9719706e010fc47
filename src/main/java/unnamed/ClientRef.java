/*
 * Ties a text field's editing behaviour to the node's lifecycle. On attach, it passes the focus
 * callback to the reader scope and delegates to the interaction node when the field is enabled.
 * While attached, startInputSession and disposeInputSession keep at most one session in
 * pendingSession. On detach, it ends that session and cancels the coroutine scope, which is
 * created lazily. hostView gives the Android view used for autofill requests.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The modifier node that decorates a text field: it holds the field's state, layout and selection
 * state, delegates focus, pointer input and drop handling to its child nodes, and runs the input
 * session while the field is focused and enabled.
 */
public final class ClientRef extends DelegatingNode implements ObserverNode {
    public TextFieldModel textFieldState;
    public TextLayoutModel textLayoutState;
    public ReaderScope readerScope;
    public RenderableElement filter;
    public boolean enabled;
    public KeyboardConfig keyboardOptions;
    public KeyboardActions keyboardActionHandler;
    public boolean singleLine;
    public InteractionSource interactionSource;
    public boolean isPassword;
    public HandwritingTrigger stylusHandwritingTrigger;
    public InteractionNode interactionNode;
    public GestureNode gestureNode;
    public HandlerNode handlerNode;
    public AppComponentRegistry componentRegistry;
    public InputSessionHolder inputSessionHolder;
    public DecoratorAction keyAction;
    public TextFieldCallback focusCallback;
    public MutableState activeState;
    /** The running input session, null while there is none. */
    public InputSessionHolder pendingSession;
    public CoroutineJob selectionJob;
    public final List<DropSession> dropSessions = new ArrayList<>();
    public DropSession activeDropSession;
    /**
     * Autofill state, which starts out false.
     */
    public final MutableState autofilled = StateFactories.mutableStateOf(Boolean.FALSE);
    private StandaloneCoroutine scope;

    /** The scope of this node's coroutines: made on first use, cancelled when the node detaches. */
    public CoroutineScope getCoroutineScope() {
        // Created lazily. onDetach nulls it after cancelling it, so a node that is attached again
        // gets a fresh scope instead of a cancelled one.
        if (scope == null) {
            scope = new StandaloneCoroutine(EmptyContext.INSTANCE, true);
        }
        return scope;
    }

    /** The view hosting this node's layout, or null while it has none. */
    public View hostView() {
        LayoutNode layoutNode = node.layoutNode;
        // Null when the node has no layout node yet or when its owner is not a View.
        return layoutNode != null && layoutNode.ownerView instanceof View view ? view : null;
    }

    public boolean isFocused() {
        // False while no interaction node has been set.
        return interactionNode != null && interactionNode.focused;
    }

    public void requestFocus() {
        if (interactionNode != null) {
            interactionNode.requestFocus();
        }
    }

    /** Starts the input session for an enabled field, ending any session before it. */
    public void startInputSession(boolean fromTap) {
        // A disabled field keeps whatever session is already pending.
        if (!enabled) {
            return;
        }
        // Ending the old session first keeps at most one session running; pendingSession then
        // points to the same holder that was just started.
        disposeInputSession();
        inputSessionHolder.start(fromTap);
        pendingSession = inputSessionHolder;
    }

    public void disposeInputSession() {
        InputSessionHolder session = pendingSession;
        // The field is cleared before stop, so a second call finds nothing to stop, even one made
        // from within stop.
        if (session != null) {
            pendingSession = null;
            session.stop();
        }
    }

    /** Asks the platform's autofill service to offer values for the host view. */
    public void requestAutofill() {
        View view = hostView();
        // Does nothing when there is no host view or the system gives no AutofillManager.
        if (view != null) {
            AutofillManager manager = view.getContext().getSystemService(AutofillManager.class);
            if (manager != null) {
                manager.requestAutofill(view);
            }
        }
    }

    @Override
    public void onObservedReadsChanged() {
        // Observation is set up only while attached; a change that arrives while detached is
        // ignored.
        if (attached) {
            TextFieldNodeCallback observed = new TextFieldNodeCallback((byte) 1);
            observed.owner = this;
            MiscUtils.observeStateChanges(this, observed);
        }
    }

    @Override
    public void onAttach() {
        // Passed on at every attach, so the reader scope always holds this node's current
        // callback.
        readerScope.focusCallback = focusCallback;
        // An interaction node that already has a parent is left alone, so this path never
        // delegates it a second time.
        if (enabled && interactionNode.parent == null) {
            delegate(interactionNode);
        }
    }

    @Override
    public void onDetach() {
        // The input session is stopped before the scope is cancelled; selectionJob is only
        // forgotten here, and this method does not cancel it.
        disposeInputSession();
        if (scope != null) {
            scope.cancel(null);
            scope = null;
        }
        selectionJob = null;
    }
}
