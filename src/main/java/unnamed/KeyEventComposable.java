/*
 * Builds a key-event modifier for a text field inside a composition group. It keeps a CursorState
 * and a KeyCombiner across calls and packs its fields into a new TextKeyInput. That input's
 * process method is wrapped in a kind-6 SwitchCallback, which is handed to ByteCodec.onKeyEvent.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class KeyEventComposable implements ComposableFunction {
    public FieldState host;
    public HandleDragController editor;
    public TextSelection cursor;
    public boolean enabled;
    public boolean focused;
    public OffsetMapper style;
    public UndoHistory modifier;
    public Transformer keyHandler;
    public int level;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ChainableModifier uiModifier = (ChainableModifier) obj;
        Scope scope = (Scope) obj2;
        ((Integer) obj3).getClass();
        scope.startGroup(851809892);
        Object remembered = scope.rememberedValue();
        ApduOptions empty = ComposerDefaults.EMPTY;
        // EMPTY marks a slot with nothing stored yet, so each of these objects is created once and
        // reused on later calls.
        if (remembered == empty) {
            remembered = new CursorState();
            scope.updateRememberedValue(remembered);
        }
        CursorState cursorState = (CursorState) remembered;
        Object rememberedCombiner = scope.rememberedValue();
        if (rememberedCombiner == empty) {
            rememberedCombiner = new KeyCombiner();
            scope.updateRememberedValue(rememberedCombiner);
        }
        KeyCombiner keyCombiner = (KeyCombiner) rememberedCombiner;
        ApduOptions keyMapping = Launcher.defaultKeyMapping;
        TextKeyInput keyInput = new TextKeyInput();
        keyInput.state = this.host;
        keyInput.selectionManager = this.editor;
        keyInput.value = this.cursor;
        keyInput.editable = this.enabled;
        keyInput.singleLine = this.focused;
        keyInput.cursorState = cursorState;
        keyInput.offsetMapping = this.style;
        keyInput.undoHistory = this.modifier;
        keyInput.keyCombiner = keyCombiner;
        keyInput.keyMapping = keyMapping;
        keyInput.onValueChange = this.keyHandler;
        keyInput.imeAction = this.level;
        VarHandle.storeStoreFence();
        // A new TextKeyInput is built on every call. The handler is rebuilt only when
        // scope.changed reports a difference or no handler is stored yet; otherwise the stored
        // callback, still bound to the earlier input, is reused.
        boolean changed = scope.changed(keyInput);
        Object rememberedHandler = scope.rememberedValue();
        if (changed || rememberedHandler == empty) {
            SwitchCallback switchCallback = new SwitchCallback(1, keyInput, TextKeyInput.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, (byte) 6);
            scope.updateRememberedValue(switchCallback);
            rememberedHandler = switchCallback;
        }
        ChainableModifier result = ByteCodec.onKeyEvent((Transformer) (CallableReference) rememberedHandler);
        // Must pair with the startGroup above before the result is returned.
        scope.endGroup(false);
        return result;
    }
}
