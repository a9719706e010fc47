/*
 * Composable body. It remembers a hovered flag and an interaction effect and derives a focus state
 * from the window info and the collected focus. It builds a modifier chain of a field callback,
 * line limits, layout and a core modifier carrying the states and handlers. It then emits a
 * top-start box node with that modifier, renders the content, and adds cursor and selection
 * handles only when enabled, window-focused and handles are visible. Slot values are read in call
 * order, so the sequence of nextSlot calls must stay the same between compositions.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class StateHolder5 implements BinaryAction {
    public InteractionTracker interactionSource;
    public LineLimits lineLimits;
    public TextLayoutHolder layoutState;
    public FieldState fieldState;
    public boolean singleLine;
    public InputKind inputKind;
    public SelectionState selectionState;
    public HandleState handleState;
    public BrushSource cursorBrush;
    public boolean enabled;
    public ScrollHolder scrollState;
    public AxisOrientation orientation;
    public KeyHandler keyHandler;
    public PointerHandler pointerHandler;
    public ContentBlock content;

    @Override
    public final Object apply(Object arg1, Object arg2) {
        UiComposer composer = (UiComposer) arg1;
        int changed = (Integer) arg2;
        // changed carries change bits: bit 0 and whether bits 0..1 equal 2 go to shouldRun. For
        // changed = 2 the arguments are 0 and false. When shouldRun says no, the group is skipped.
        if (composer.shouldRun(changed & 1, (changed & 3) != 2)) {
            StateValue focused = SetUtils.collectFocusState(interactionSource, composer, 0);
            Object hoverSlot = composer.nextSlot();
            EmptySlot empty = SlotMarkers.EMPTY;
            // An empty slot marks the first composition. The false mutable state is created and
            // stored once, then read back on later runs.
            if (hoverSlot == empty) {
                hoverSlot = RuntimeHelpers.newMutableState(Boolean.FALSE);
                composer.storeSlot(hoverSlot);
            }
            MutableState hovered = (MutableState) hoverSlot;
            boolean sourceChanged = composer.changed(interactionSource);
            Object effectSlot = composer.nextSlot();
            // The effect is rebuilt on first composition or when interactionSource changes;
            // otherwise the stored one is reused.
            if (sourceChanged || effectSlot == empty) {
                effectSlot = new InteractionEffect(interactionSource, hovered, null, (byte) 0);
                composer.storeSlot(effectSlot);
            }
            ComposeEffects.launchedEffect((BinaryAction) effectSlot, composer, interactionSource);
            WindowState windowState = (WindowState) composer.readLocal(Locals.windowInfo);
            // The bitwise | makes both changed checks run every time, even when the first is
            // already true.
            boolean focusInputsChanged = composer.changed(interactionSource) | composer.changed(windowState);
            Object focusSlot = composer.nextSlot();
            if (focusInputsChanged || focusSlot == empty) {
                DualLambda focusLambda = new DualLambda((byte) 7);
                focusLambda.first = windowState;
                focusLambda.second = focused;
                VarHandle.storeStoreFence();
                // The derived state is rebuilt only when the interaction source or window info
                // changes, keeping the same focus state it was built from.
                focusSlot = DerivedStates.derive(focusLambda);
                composer.storeSlot(focusSlot);
            }
            StateValue windowFocused = (StateValue) focusSlot;
            ((Boolean) focused.getValue()).booleanValue();
            // multi-line limits allow unbounded lines, anything else keeps a single line
            int maxLines = lineLimits instanceof MultiLineLimits ? Integer.MAX_VALUE : 1;
            StateLambda fieldLambda = new StateLambda((byte) 1);
            fieldLambda.target = fieldState;
            VarHandle.storeStoreFence();
            ChainableModifier limited = IOToolkt.limitLines(Modifiers.withCallback(EmptyModifier.INSTANCE, fieldLambda), layoutState, !singleLine, 1, maxLines);
            LayoutLambda layoutLambda = new LayoutLambda();
            layoutLambda.layoutState = layoutState;
            VarHandle.storeStoreFence();
            ChainableModifier sized = ComposeEffects.wrapModifier(limited.then(layoutLambda));
            boolean isWindowFocused = (Boolean) windowFocused.getValue();
            boolean isHovered = (Boolean) hovered.getValue();
            boolean touchMode = inputKind == InputKind.Touch;
            // The focus and hover values are plain booleans read during this composition, not the
            // states themselves.
            CoreModifier core = new CoreModifier();
            core.focused = isWindowFocused;
            core.hovered = isHovered;
            core.touchMode = touchMode;
            core.fieldState = fieldState;
            core.selectionState = selectionState;
            core.handleState = handleState;
            core.cursorBrush = cursorBrush;
            core.enabled = enabled;
            core.scrollState = scrollState;
            core.orientation = orientation;
            core.keyHandler = keyHandler;
            core.pointerHandler = pointerHandler;
            VarHandle.storeStoreFence();
            ChainableModifier modifier = sized.then(core);
            MeasureRule measureRule = BoxLayout.measurePolicy(NodeOps.TOP_START, true);
            // The compound key hash and the local map are taken before the node starts and set on
            // it below.
            int keyHash = Long.hashCode(composer.compoundKey);
            LocalMap locals = composer.localMap();
            ChainableModifier materialized = ModifierMaterializer.materialize(composer, modifier);
            // A new node is created while inserting and the existing one is reused otherwise; the
            // setters below run in both cases.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(NodeFactory.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            // Properties are applied in this order: measure policy, locals and key hash, then
            // finishSetup, then the modifier.
            Updaters.set(NodeOps.SET_MEASURE_POLICY, composer, measureRule);
            Updaters.set(NodeOps.SET_LOCALS, composer, locals);
            Integer keyHashValue = keyHash;
            Updaters.set(NodeOps.SET_KEY_HASH, composer, keyHashValue);
            NodeUpdater.finishSetup(composer);
            Updaters.set(NodeOps.SET_MODIFIER, composer, materialized);
            ContentLambda contentLambda = new ContentLambda();
            contentLambda.fieldState = fieldState;
            contentLambda.selectionState = selectionState;
            contentLambda.layoutState = layoutState;
            contentLambda.singleLine = singleLine;
            contentLambda.content = content;
            VarHandle.storeStoreFence();
            BoxLayout.renderContent(contentLambda, composer, 0);
            // Handles need all three conditions. The else branch opens and closes an empty group
            // with its own key, so each branch has a distinct group.
            if (enabled && (Boolean) windowFocused.getValue() && (Boolean) handleState.handlesVisible.getValue()) {
                composer.startGroup(-810654004);
                HandleRenderer.cursorHandle(handleState, composer, 0);
                composer.startGroup(-810526873);
                HandleRenderer.selectionHandles(handleState, composer, 0);
                composer.endGroup(false);
                composer.endGroup(false);
            } else {
                composer.startGroup(-810390690);
                composer.endGroup(false);
            }
            composer.endGroup(true);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
