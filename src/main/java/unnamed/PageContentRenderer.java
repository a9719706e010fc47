/*
 * Renders a column holding a tagged PIN entry field. apply runs as a recomposable lambda body and
 * reads five fields set by its creator. It emits a layout node with a column policy spaced by 16
 * and places the field inside it. The field gets a remembered reset action and a label body built
 * from the enabled, checked and style fields.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class PageContentRenderer implements BinaryAction {

  public Action modifier;
  public PinFieldState colorScheme;
  public TextStyle textStyle;
  public boolean isEnabled;
  public boolean isChecked;

  @Override
  public final Object apply(Object scope, Object changedFlags) {
    boolean enabled = isEnabled;
    boolean checked = isChecked;
    Action action = modifier;
    PinFieldState colorScheme = this.colorScheme;
    TextStyle textStyle = this.textStyle;
    Scope scope2 = (Scope) scope;
    
    // shouldRun gets bit 0 of the changed flags and whether the low two bits differ from 2; a
    // false answer takes the skip branch and emits nothing new.
    if (scope2.shouldRun((Integer) changedFlags & 1, ((Integer) changedFlags & 3) != 2)) {
      
      EmptyModifier lambda = EmptyModifier.INSTANCE;
      
      MeasurePolicy colKey = ColumnLayouts.policy(Widgets.spacedBy(16f), CardReaderUtils.START, scope2, 6);
      int layoutKey = Long.hashCode(scope2.compoundKeyHash);
      LocalMap scopeRef = scope2.currentLocalMap();
      ChainableModifier floatAction = NodeUtils.materialize(scope2, lambda);
      // startReusableNode must be balanced by endNode(true) below. Between them the node is
      // created when inserting and reused otherwise. The updaters then set policy, locals, key
      // hash and modifier on it.
      scope2.startReusableNode();
      if (scope2.inserting) {
        scope2.createNode(LayoutNode.CONSTRUCTOR);
      } else {
        scope2.useNode();
      }
      Updaters.set(CardReaderUtils.SET_POLICY, scope2, colKey);
      Updaters.set(CardReaderUtils.SET_LOCALS, scope2, scopeRef);
      Integer fabKey = layoutKey;
      Updaters.set(CardReaderUtils.SET_KEY_HASH, scope2, fabKey);
      OffsetPacker.applyKeyHash(scope2);
      Updaters.set(CardReaderUtils.SET_MODIFIER, scope2, floatAction);
      
      ChainableModifier testTagModifier = Asn1Prefixes.withTag(lambda, "readerCanField");
      FlagHolder actionRow = CardReaderScreens.readerFlagOff;
      KeyboardConfig textFieldColors = new KeyboardConfig(8, 7, 113);
      // The field row is enabled when either flag is set; enabled false with checked true still
      // gives true.
      boolean rowEnabled = enabled || checked;
      boolean needResetLambda = scope2.changed(action);
      Object resetLambda = scope2.rememberedValue();
      
      // Reuse the cached reset action unless the action changed
      if (needResetLambda || resetLambda == RememberMarker.EMPTY) {
        ResetAction fsNextStep = new ResetAction((byte) 0);
        fsNextStep.action = action;
        resetLambda = fsNextStep;
        // The fence orders the action write before the remembered value is stored, so a later
        // reader of the stored action sees its action set.
        VarHandle.storeStoreFence();
        scope2.updateRememberedValue(resetLambda);
      }
      
      Transformer handleContinueClick = (Transformer) resetLambda;
      
      Content focusRequester = ScreenParts.fieldLabel(R.string.access_number_prompt);
      FieldBody textFieldBody = new FieldBody((byte) 1);
      textFieldBody.enabled = enabled;
      textFieldBody.checked = checked;
      textFieldBody.style = textStyle;
      VarHandle.storeStoreFence();
      PinFields.field(colorScheme, testTagModifier, false, null, null, focusRequester, null, ComposeUtils.rememberComposableLambda(
        1498312188,
        textFieldBody,
        scope2
      ), rowEnabled, actionRow, 0, '\0', textFieldColors, handleContinueClick, null, null, null, scope2, 196662, 1575984, 8161244);
      scope2.endNode(true);
    } else {
      scope2.skip();
    }
    return Unit.INSTANCE;
  }
}
