/*
 * Modifier element for an editable text field. It carries the field's state, layout, selection
 * state, filter, keyboard options and actions, interaction source and flags, and builds one
 * ClientRef node from them. In create it wires that node to a gesture node, a menu handler node,
 * an interaction node, a component registry, an input session holder and focus, key and selection
 * callbacks, each owned by the node. update copies in new values, then acts only on what differs
 * from the node's old ones. equals and hashCode cover the same eleven fields.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class TextFieldDecorator extends ModifierNodeElement {
    public TextFieldModel textFieldState;
    public TextLayoutModel textLayoutState;
    public ReaderScope textFieldSelectionState;
    public RenderableElement filter;
    public boolean enabled;
    public KeyboardConfig keyboardOptions;
    public KeyboardActions keyboardActionHandler;
    public boolean singleLine;
    public InteractionSource interactionSource;
    public boolean isPassword;
    public HandwritingTrigger stylusHandwritingTrigger;

    @Override
    public final ModifierNode create() {
        // The fields are read into locals and copied onto the new node, so the node starts with
        // the element's values.
        TextFieldModel textFieldState = this.textFieldState;
        TextLayoutModel textLayoutState = this.textLayoutState;
        ReaderScope selectionState = this.textFieldSelectionState;
        RenderableElement filter = this.filter;
        boolean enabled = this.enabled;
        KeyboardConfig keyboardOptions = this.keyboardOptions;
        KeyboardActions keyboardActionHandler = this.keyboardActionHandler;
        boolean singleLine = this.singleLine;
        InteractionSource interactionSource = this.interactionSource;
        boolean isPassword = this.isPassword;
        HandwritingTrigger stylusHandwritingTrigger = this.stylusHandwritingTrigger;
        ClientRef clientRef = new ClientRef();
        clientRef.textFieldState = textFieldState;
        clientRef.textLayoutState = textLayoutState;
        clientRef.readerScope = selectionState;
        clientRef.filter = filter;
        clientRef.enabled = enabled;
        clientRef.keyboardOptions = keyboardOptions;
        clientRef.keyboardActionHandler = keyboardActionHandler;
        clientRef.singleLine = singleLine;
        clientRef.interactionSource = interactionSource;
        clientRef.isPassword = isPassword;
        clientRef.stylusHandwritingTrigger = stylusHandwritingTrigger;
        // The selection callback is installed into the selection state at once, so from creation
        // on that state reports changes to this node.
        TextFieldCallback selectionCallback = new TextFieldCallback((byte) 3);
        selectionCallback.owner = clientRef;
        // Each storeStoreFence orders the owner store before the object is stored where other code
        // can reach it.
        VarHandle.storeStoreFence();
        selectionState.changeCallback = selectionCallback;
        Object defaultInteractionNode = InteractionNode.DEFAULT;
        TextFieldEventHandler interactionHandler = new TextFieldEventHandler((byte) 0);
        interactionHandler.owner = clientRef;
        VarHandle.storeStoreFence();
        // Here the interaction node is only stored, not delegated; update delegates or undelegates
        // it as enabled changes.
        clientRef.interactionNode = new InteractionNode(interactionSource, interactionHandler, 2);
        TextFieldNodeCallback gestureCallback = new TextFieldNodeCallback((byte) 4);
        gestureCallback.owner = clientRef;
        VarHandle.storeStoreFence();
        GestureConfig defaultGestureConfig = GestureDefaults.DEFAULT;
        // The gesture node is delegated and also kept in gestureNode, so that update can reset its
        // pointer input when the selection state or interaction source changes.
        GestureNode gestureNode = new GestureNode(null, null, gestureCallback);
        clientRef.delegate(gestureNode);
        clientRef.gestureNode = gestureNode;
        // The menu callback is not stored on the node; it reaches the handler node only through
        // the ActionAdapter below.
        TextFieldCallback menuCallback = new TextFieldCallback((byte) 5);
        menuCallback.owner = clientRef;
        VarHandle.storeStoreFence();
        DecoratorAction copyAction = new DecoratorAction((byte) 0);
        copyAction.owner = clientRef;
        VarHandle.storeStoreFence();
        TextFieldEventHandler textFieldEventHandler3 = new TextFieldEventHandler((byte) 1);
        textFieldEventHandler3.owner = clientRef;
        VarHandle.storeStoreFence();
        TextFieldEventHandler textFieldEventHandler4 = new TextFieldEventHandler((byte) 2);
        textFieldEventHandler4.owner = clientRef;
        VarHandle.storeStoreFence();
        TextFieldEventHandler textFieldEventHandler5 = new TextFieldEventHandler((byte) 3);
        textFieldEventHandler5.owner = clientRef;
        VarHandle.storeStoreFence();
        TextFieldEventHandler textFieldEventHandler6 = new TextFieldEventHandler((byte) 4);
        textFieldEventHandler6.owner = clientRef;
        VarHandle.storeStoreFence();
        TextFieldEventHandler textFieldEventHandler7 = new TextFieldEventHandler((byte) 5);
        textFieldEventHandler7.owner = clientRef;
        VarHandle.storeStoreFence();
        ActionAdapter actionAdapter = new ActionAdapter((byte) 22);
        actionAdapter.delegate = menuCallback;
        VarHandle.storeStoreFence();
        // The handlers for cut, copy, paste, select all, autofill and dismiss are bundled with the
        // menu adapter into one ContinuationDispatch, which backs the handler node.
        ContextMenuHandlers menuHandlers = new ContextMenuHandlers();
        menuHandlers.cutHandler = textFieldEventHandler3;
        menuHandlers.copyHandler = copyAction;
        menuHandlers.pasteHandler = textFieldEventHandler4;
        menuHandlers.selectAllHandler = textFieldEventHandler5;
        menuHandlers.autofillHandler = textFieldEventHandler6;
        menuHandlers.dismissHandler = textFieldEventHandler7;
        VarHandle.storeStoreFence();
        ContinuationDispatch continuationDispatch = new ContinuationDispatch((byte) 13);
        continuationDispatch.first = actionAdapter;
        continuationDispatch.second = menuHandlers;
        VarHandle.storeStoreFence();
        HandlerNode handlerNode = new HandlerNode(continuationDispatch, 1);
        clientRef.delegate(handlerNode);
        clientRef.handlerNode = handlerNode;
        AppComponentRegistry appComponentRegistry = new AppComponentRegistry((byte) 2);
        MeasureState measureState = new MeasureState();
        // The measure value starts as NaN, which compares unequal to every float including itself,
        // so any first measured value differs from it.
        measureState.value = Float.NaN;
        appComponentRegistry.store = measureState;
        appComponentRegistry.pending = new StateContainer();
        VarHandle.storeStoreFence();
        clientRef.componentRegistry = appComponentRegistry;
        // The input session holder, key action and focus callback are kept on the node; update
        // later reinstalls focusCallback into a new selection state.
        InputSessionHolder inputSessionHolder = new InputSessionHolder();
        inputSessionHolder.owner = clientRef;
        VarHandle.storeStoreFence();
        clientRef.inputSessionHolder = inputSessionHolder;
        DecoratorAction keyAction = new DecoratorAction((byte) 1);
        keyAction.owner = clientRef;
        VarHandle.storeStoreFence();
        clientRef.keyAction = keyAction;
        TextFieldCallback focusCallback = new TextFieldCallback((byte) 4);
        focusCallback.owner = clientRef;
        VarHandle.storeStoreFence();
        clientRef.focusCallback = focusCallback;
        // The node starts with an active state holding false.
        clientRef.activeState = ConnectMapper.stateOf(Boolean.FALSE);
        VarHandle.storeStoreFence();
        return clientRef;
    }

    @Override
    public final void update(ModifierNode node) {
        ClientRef clientRef = (ClientRef) node;
        TextFieldModel textFieldState = this.textFieldState;
        TextLayoutModel textLayoutState = this.textLayoutState;
        ReaderScope selectionState = this.textFieldSelectionState;
        RenderableElement filter = this.filter;
        boolean enabled = this.enabled;
        KeyboardConfig keyboardOptions = this.keyboardOptions;
        KeyboardActions keyboardActionHandler = this.keyboardActionHandler;
        boolean singleLine = this.singleLine;
        InteractionSource interactionSource = this.interactionSource;
        boolean isPassword = this.isPassword;
        HandwritingTrigger stylusHandwritingTrigger = this.stylusHandwritingTrigger;
        // The old values are captured before the new ones are copied in, because every check below
        // compares old against new.
        GestureNode delegatableNode = clientRef.gestureNode;
        InteractionNode interactionNode = clientRef.interactionNode;
        boolean oldEnabled = clientRef.enabled;
        TextFieldModel oldTextFieldState = clientRef.textFieldState;
        KeyboardConfig oldKeyboardOptions = clientRef.keyboardOptions;
        ReaderScope oldSelectionState = clientRef.readerScope;
        InteractionSource oldInteractionSource = clientRef.interactionSource;
        boolean oldIsPassword = clientRef.isPassword;
        HandwritingTrigger oldTrigger = clientRef.stylusHandwritingTrigger;
        clientRef.textFieldState = textFieldState;
        clientRef.textLayoutState = textLayoutState;
        clientRef.readerScope = selectionState;
        clientRef.filter = filter;
        clientRef.enabled = enabled;
        clientRef.keyboardOptions = keyboardOptions;
        clientRef.keyboardActionHandler = keyboardActionHandler;
        clientRef.singleLine = singleLine;
        clientRef.interactionSource = interactionSource;
        clientRef.isPassword = isPassword;
        clientRef.stylusHandwritingTrigger = stylusHandwritingTrigger;
        // A change to enabled, the text field state, the keyboard options or the handwriting
        // trigger restarts input. A disabled field disposes its session, and an enabled one starts
        // a new session only if it is focused or a session is pending.
        if (!(enabled == oldEnabled && ObjectUtils.areEqual(textFieldState, oldTextFieldState) && ObjectUtils.areEqual(keyboardOptions, oldKeyboardOptions) && ObjectUtils.areEqual(stylusHandwritingTrigger, oldTrigger))) {
            if (!enabled) {
                clientRef.disposeInputSession();
            } else if (clientRef.isFocused() || clientRef.pendingSession != null) {
                clientRef.startInputSession(false);
            }
        }
        // A change to enabled, the input mode or the password flag requests an update of the node
        // through UtilityFunctions.requestUpdate.
        if (enabled != oldEnabled || enabled != oldEnabled || keyboardOptions.inputMode() != oldKeyboardOptions.inputMode() || isPassword != oldIsPassword) {
            UtilityFunctions.requestUpdate(clientRef);
        }
        // A new selection state resets pointer input on the gesture node. If the node is attached,
        // the new state gets the node's focus callback. If the node is also focused, a running
        // selection job is cancelled and a new one is launched for the new state.
        if (!ObjectUtils.areEqual(selectionState, oldSelectionState)) {
            delegatableNode.resetPointerInput();
            if (clientRef.attached) {
                selectionState.focusCallback = clientRef.focusCallback;
                if (clientRef.isFocused()) {
                    CoroutineJob selectionJob = clientRef.selectionJob;
                    if (selectionJob != null) {
                        selectionJob.cancel(null);
                        // A job is relaunched only if one was running; with no job, nothing new
                        // starts.
                        clientRef.selectionJob = Launcher.launch(clientRef.getCoroutineScope(), null, new ReaderSuspendLambda(selectionState, null, (byte) 0), 3);
                    }
                }
            }
            // The new selection state always gets a fresh change callback owned by this node,
            // whether or not the node is attached.
            TextFieldCallback selectionCallback = new TextFieldCallback((byte) 2);
            selectionCallback.owner = clientRef;
            VarHandle.storeStoreFence();
            selectionState.changeCallback = selectionCallback;
        }
        // A new interaction source also resets pointer input and is passed to the interaction node
        // when that node is attached.
        if (!ObjectUtils.areEqual(interactionSource, oldInteractionSource)) {
            delegatableNode.resetPointerInput();
            if (interactionNode.attached) {
                interactionNode.updateInteractionSource(interactionSource);
            }
        }
        // Turning enabled on delegates the interaction node and gives it the current source;
        // turning it off undelegates the node. Because this is the last step, the early return
        // only skips the undelegate branch.
        if (enabled != oldEnabled) {
            if (enabled) {
                clientRef.delegate(interactionNode);
                interactionNode.updateInteractionSource(interactionSource);
                return;
            }
            clientRef.undelegate(interactionNode);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares all eleven fields, nullable references through ObjectUtils.areEqual and flags
        // with ==.
        if (obj instanceof TextFieldDecorator) {
            TextFieldDecorator textFieldDecorator = (TextFieldDecorator) obj;
            return ObjectUtils.areEqual(this.textFieldState, textFieldDecorator.textFieldState) && ObjectUtils.areEqual(this.textLayoutState, textFieldDecorator.textLayoutState) && ObjectUtils.areEqual(this.textFieldSelectionState, textFieldDecorator.textFieldSelectionState) && ObjectUtils.areEqual(this.filter, textFieldDecorator.filter) && this.enabled == textFieldDecorator.enabled && ObjectUtils.areEqual(this.keyboardOptions, textFieldDecorator.keyboardOptions) && ObjectUtils.areEqual(this.keyboardActionHandler, textFieldDecorator.keyboardActionHandler) && this.singleLine == textFieldDecorator.singleLine && ObjectUtils.areEqual(this.interactionSource, textFieldDecorator.interactionSource) && this.isPassword == textFieldDecorator.isPassword && ObjectUtils.areEqual(this.stylusHandwritingTrigger, textFieldDecorator.stylusHandwritingTrigger);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in equals order with multiplier 31. filter, the action handler and the
        // trigger may be null and then count as 0, while the other references must be non-null.
        int stateHash = this.textFieldState.hashCode() * 31;
        int layoutHash = (this.textLayoutState.hashCode() + stateHash) * 31;
        int selectionHash = (this.textFieldSelectionState.hashCode() + layoutHash) * 31;
        RenderableElement currentFilter = this.filter;
        // The constant false stands for the readOnly flag
        int flagsHash = StringBuilderUtils.hashBoolean(StringBuilderUtils.hashBoolean((selectionHash + (currentFilter == null ? 0 : currentFilter.hashCode())) * 31, 31, this.enabled), 31, false);
        int optionsHash = (this.keyboardOptions.hashCode() + flagsHash) * 31;
        KeyboardActions actionHandler = this.keyboardActionHandler;
        int singleLineHash = StringBuilderUtils.hashBoolean((optionsHash + (actionHandler == null ? 0 : actionHandler.hashCode())) * 31, 31, this.singleLine);
        int passwordHash = StringBuilderUtils.hashBoolean((this.interactionSource.hashCode() + singleLineHash) * 31, 31, this.isPassword);
        HandwritingTrigger trigger = this.stylusHandwritingTrigger;
        return passwordHash + (trigger != null ? trigger.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TextFieldDecoratorModifier(textFieldState=");
        sb.append(this.textFieldState);
        sb.append(", textLayoutState=");
        sb.append(this.textLayoutState);
        sb.append(", textFieldSelectionState=");
        sb.append(this.textFieldSelectionState);
        sb.append(", filter=");
        sb.append(this.filter);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", readOnly=");
        // readOnly is always printed as false, matching the constant used in hashCode.
        sb.append(false);
        sb.append(", keyboardOptions=");
        sb.append(this.keyboardOptions);
        sb.append(", keyboardActionHandler=");
        sb.append(this.keyboardActionHandler);
        sb.append(", singleLine=");
        sb.append(this.singleLine);
        sb.append(", interactionSource=");
        sb.append(this.interactionSource);
        sb.append(", isPassword=");
        sb.append(this.isPassword);
        sb.append(", stylusHandwritingTrigger=");
        sb.append(this.stylusHandwritingTrigger);
        sb.append(")");
        return sb.toString();
    }
}
