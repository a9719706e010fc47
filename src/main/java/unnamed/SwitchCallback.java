/*
 * A callable reference whose kind picks one of eight actions on its bound receiver: handling a
 * boolean for a PressableNode, delivering a credential to an ExternalKeyPinActivity, forwarding a
 * cancellation, or calling selectDevice on a UsbCardReaderController. The other four launch a tap
 * task, register a listener, process a text-field key event, or call NativeCore.isTrustedKey.
 * Receiver and input are cast to the types each kind expects, so a kind paired with the wrong
 * receiver fails with ClassCastException. KeyEventComposable creates kind 6 bound to a
 * TextKeyInput.
 */
package unnamed;

import kotlin.Unit;

import android.view.KeyEvent;

import fi.zendavel.android.core.NativeCore;
import fi.zendavel.android.keychain.ExternalKeyPinActivity;

import java.lang.invoke.VarHandle;

public final class SwitchCallback extends CallableReference implements Transformer {
    public final byte kind;

    /**
     * The first six arguments go to CallableReference unchanged; kind is fixed for the object's
     * life and selects the branch in apply.
     */
    public SwitchCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, byte kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 to 5 return Unit.INSTANCE after the switch; kind 6 returns whether the key
        // event was handled, and any other kind returns the result of NativeCore.isTrustedKey.
        switch (this.kind) {
            case 0:
                boolean booleanValue = (Boolean) obj;
                PressableNode pressableNode = (PressableNode) this.receiver;
                LongKeyedMap pressInteractions = pressableNode.keyPressInteractions;
                // True calls onFocusGained. False ends all recorded presses, launching a task for
                // each only when an interactionSource exists, and always empties the map and
                // pressInteraction.
                if (booleanValue) {
                    pressableNode.onFocusGained();
                    break;
                } else {
                    if (pressableNode.interactionSource != null) {
                        Object[] values = pressInteractions.values;
                        long[] metadata = pressInteractions.metadata;
                        // metadata holds one long per group of eight slots, and length is the
                        // index of the last group visited, so three longs give groups 0 and 1.
                        int length = metadata.length - 2;
                        if (length >= 0) {
                            int group = 0;
                            // walk the control bytes of the map and visit every occupied slot
                            while (true) {
                                long slots = metadata[group];
                                // A group failing this mask test is skipped whole; otherwise each
                                // slot's control byte is checked below.
                                if (((((~slots) << 7) & slots) & (-9187201950435737472L)) != -9187201950435737472L) {
                                    // The last group (group == length) visits 7 slots and every
                                    // other group 8: when group - length is 0 the shift yields 1,
                                    // otherwise 0.
                                    int slotCount = 8 - ((~(group - length)) >>> 31);
                                    for (int slot = 0; slot < slotCount; slot++) {
                                        // A control byte below 128 marks an occupied slot, whose
                                        // value sits at index group * 8 + slot; for example, group
                                        // 1 slot 2 reads values[10].
                                        if ((255 & slots) < 128) {
                                            PressStart press = (PressStart) values[(group << 3) + slot];
                                            Launcher.launch(pressableNode.coroutineScope(), null, new InteractionTask(pressableNode, press, null, (byte) 0), 3);
                                        }
                                        slots >>= 8;
                                    }
                                    // Only the last group has fewer than 8 slots, so this ends the
                                    // walk after it.
                                    if (slotCount != 8) {
                                        break;
                                    }
                                }
                                if (group == length) {
                                    break;
                                }
                                group++;
                            }
                        }
                        PressStart pressInteraction = pressableNode.pressInteraction;
                        if (pressInteraction != null) {
                            Launcher.launch(pressableNode.coroutineScope(), null, new InteractionTask(pressableNode, pressInteraction, null, (byte) 1), 3);
                        }
                    }
                    // Runs whether or not an interactionSource exists, so no press record remains
                    // after a false input.
                    pressInteractions.clear();
                    pressableNode.pressInteraction = null;
                    break;
                }
            case 1:
                CredentialHandle credentialHandle = (CredentialHandle) obj;
                credentialHandle.getClass();
                ExternalKeyPinActivity externalKeyPinActivity = (ExternalKeyPinActivity) this.receiver;
                int stabilityFlags = ExternalKeyPinActivity.stabilityFlags;
                // Only the first credential is delivered; any later one is closed instead, because
                // resultDelivered stays true.
                if (externalKeyPinActivity.resultDelivered) {
                    credentialHandle.close();
                } else {
                    externalKeyPinActivity.resultDelivered = true;
                    SigningProvider signingProvider = externalKeyPinActivity.broker;
                    if (signingProvider == null) {
                        ObjectUtils.throwUninitialized("broker");
                        throw null;
                    }
                    long requestId = externalKeyPinActivity.requestId;
                    ProviderCredentialResponse providerCredentialResponse = new ProviderCredentialResponse();
                    providerCredentialResponse.handle = credentialHandle;
                    VarHandle.storeStoreFence();
                    // The response is matched to the waiting request by requestId, and the
                    // activity finishes right after.
                    signingProvider.completePending(requestId, providerCredentialResponse);
                    externalKeyPinActivity.finish();
                }
                break;
            case 2:
                Throwable th = (Throwable) obj;
                ((JobListenerNode) this.receiver).onCancellation(th);
                break;
            case 3:
                ((UsbCardReaderController) this.receiver).selectDevice(((Number) obj).intValue());
                break;
            case 4:
                long position = ((PackedVector) obj).packed;
                TapGestureNode tapGestureNode = (TapGestureNode) this.receiver;
                tapGestureNode.getClass();
                // No tap task starts when the node's locals provide no TapHandler.
                TapHandler tapHandler = (TapHandler) ByteCodec.currentValueOf(tapGestureNode, TapLocals.HANDLER);
                if (tapHandler != null) {
                    TapCallback tapCallback = new TapCallback();
                    tapCallback.node = tapGestureNode;
                    tapCallback.position = position;
                    VarHandle.storeStoreFence();
                    // The task gets the position, the handler and a callback bound to the same
                    // node and position.
                    Launcher.launch(tapGestureNode.coroutineScope(), null, new TapTask(tapGestureNode, position, tapHandler, tapCallback, null), 3);
                }
                break;
            case 5:
                ((ListenerOwner) this.receiver).listeners.register((Transformer) obj);
                break;
            case 6:
                KeyEvent keyEvent = ((KeyEventWrapper) obj).keyEvent;
                TextKeyInput keyInput = (TextKeyInput) this.receiver;
                CursorState cursorState = keyInput.cursorState;
                boolean editable = keyInput.editable;
                boolean handled = false;
                CommitText commitText;
                Integer num;
                // A typed key goes through keyCombiner first; a returned code point becomes a
                // one-code-point string, so 97 gives "a", wrapped in a CommitText.
                if (CryptoLayoutUtils.isTypedEvent(keyEvent) && (num = keyInput.keyCombiner.consume(keyEvent)) != null) {
                    int codePoint = num;
                    String str = new StringBuilder().appendCodePoint(codePoint).toString();
                    commitText = new CommitText(str, 1);
                } else {
                    commitText = null;
                }
                if (commitText != null) {
                    // A typed character in a non-editable field is not applied and the event stays
                    // unhandled; when it is applied, cachedX is cleared.
                    if (editable) {
                        keyInput.applyCommands(ObjectUtils.listOfOne(commitText));
                        cursorState.cachedX = null;
                        handled = true;
                    }
                } else if (CryptoLayoutUtils.eventType(keyEvent) == 2) {
                    EditCommand editCommand = keyInput.keyMapping.commandFor(keyEvent);
                    if (editCommand != null && (!editCommand.editsText || editable)) {
                        // booleanHolder starts true and is captured by the kind-16 lambda, so its
                        // value after apply decides whether the event counts as handled.
                        BooleanHolder booleanHolder = new BooleanHolder();
                        booleanHolder.value = true;
                        StateMachineLambda stateMachineLambda = new StateMachineLambda((byte) 16);
                        stateMachineLambda.capturedFirst = editCommand;
                        stateMachineLambda.capturedSecond = keyInput;
                        stateMachineLambda.capturedThird = booleanHolder;
                        VarHandle.storeStoreFence();
                        TextSelection textSelection = keyInput.value;
                        NfcTag nfcTag = textSelection.text;
                        OffsetMapper offsetMap = keyInput.offsetMapping;
                        LayoutResultProxy layoutProxy = keyInput.state.layoutResult();
                        long selection = textSelection.selection;
                        LayoutResult layout = layoutProxy != null ? layoutProxy.value : null;
                        // selection and text start as the originals; the lambda works on
                        // preparedSelection, whose selection is then compared with the original
                        // range.
                        PreparedSelection preparedSelection = new PreparedSelection();
                        preparedSelection.originalText = nfcTag;
                        preparedSelection.originalSelection = selection;
                        preparedSelection.layout = layout;
                        preparedSelection.offsetMapping = offsetMap;
                        preparedSelection.cursorState = cursorState;
                        preparedSelection.selection = selection;
                        preparedSelection.text = nfcTag;
                        preparedSelection.value = textSelection;
                        preparedSelection.layoutProxy = layoutProxy;
                        VarHandle.storeStoreFence();
                        stateMachineLambda.apply(preparedSelection);
                        // When the range has changed, onValueChange receives a copy of the value
                        // with the new selection and the same text.
                        if (!OffsetConstants.rangesEqual(preparedSelection.selection, selection) || !ObjectUtils.areEqual(nfcTag, nfcTag)) {
                            keyInput.onValueChange.apply(TextSelection.copy(textSelection, nfcTag, preparedSelection.selection, 4));
                        }
                        // Set after every executed command, whether or not the value changed.
                        keyInput.undoHistory.forceNextSnapshot = true;
                        handled = booleanHolder.value;
                    }
                }
                return handled;
            default:
                byte[] bArr = (byte[]) obj;
                // Null check on the key bytes; isTrustedKey is static and its result is returned
                // directly.
                bArr.getClass();
                ((NativeCore) this.receiver).getClass();
                return NativeCore.isTrustedKey(bArr);
        }
        return Unit.INSTANCE;
    }
}
