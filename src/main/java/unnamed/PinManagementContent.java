/*
 * Draws a vertical column of PIN screens, picking one of three layouts from the variant byte set
 * at construction. Variants 0 and 1 show a first PIN field, a new PIN field and a repeat field,
 * with texts chosen by whether mode is CHANGE_PIN2 or RESET_PIN2, mark the repeat field when its
 * text differs from the new PIN, and end with a submit button. Any other variant reads the same
 * fields as a callback, a scan action and three MutableState inputs, draws three text inputs, a
 * submit button and an outlined pairing-code button. Each branch opens a layout node on the Scope,
 * sets its policy, locals, key hash and modifier, then adds children. Every helper object is
 * cached with rememberedValue and rebuilt only when marked empty or when its inputs change.
 */
package unnamed;

import kotlin.Unit;

import java.lang.invoke.VarHandle;

public final class PinManagementContent implements ComposableFunction {
    /**
     * Chooses the branch in invoke: 0, 1, or anything else for the three-input layout.
     */
    public final byte variant;
    public boolean newPinEntered;
    public boolean repeatEntered;
    /**
     * These untyped fields take different types per variant: cases 0 and 1 cast them to
     * PinOperation, PinFieldState and Action, and the default branch casts them to
     * ComposableFunction, BinaryAction and MutableState, so the caller must fill them to match the
     * variant.
     */
    public Object mode;
    public Object currentField;
    public Object newField;
    public Object repeatField;
    public Object onSubmit;

    public PinManagementContent(byte arity) {
        this.variant = arity;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2, final Object p3) {
        final Unit unit = Unit.INSTANCE;
        // rememberedValue results are compared against this marker to tell when nothing has been
        // stored yet.
        final RememberMarker none = RememberMarker.EMPTY;
        // The node constructor handed to createNode in every branch when the scope is inserting.
        final Action noLocalProvidedFailurePolicy = LayoutNode.CONSTRUCTOR;
        final byte variantId = variant;
        switch (variantId) {
            case 0: {
                final PinOperation mode19 = (PinOperation) mode;
                final PinFieldState repeatField17 = (PinFieldState) repeatField;
                final PinFieldState newField15 = (PinFieldState) newField;
                final PinFieldState currentField13 = (PinFieldState) currentField;
                final boolean newPinEntered11 = newPinEntered;
                final boolean repeatEntered16 = repeatEntered;
                final Action onSubmit1 = (Action) onSubmit;
                final Scope scope1 = (Scope) p2;
                final int long2 = ((Integer) p3).intValue();
                // shouldRender gets bit 0 of the flags and whether bits 0 and 4 together differ
                // from 16: flags 16 give 0 and false, flags 17 give 1 and true, flags 0 give 0 and
                // true. When it returns false the branch only calls skipRemaining.
                if (scope1.shouldRender((long2 & 1), ((long2 & 17) != 0x10))) {
                    final EmptyModifier view = EmptyModifier.INSTANCE;
                    // Cases 0 and 1 use 16 padding, 12 spacing between children and START
                    // alignment; the default branch uses 24, 16 and centred children.
                    final ChainableModifier modifier = ListUtils.padding(view, 16.0f);
                    final MeasurePolicy verticalTopAlignmentStrategy = ColumnLayouts.policy(Widgets.spacedBy(12.0f), CardReaderUtils.START, scope1, 6);
                    // The scope's long compound key hash is folded to an int and set on the node
                    // below.
                    final int hashStableValues = Long.hashCode(scope1.compoundKeyHash);
                    final LocalMap propTypeInfo1 = scope1.currentLocalMap();
                    final ChainableModifier annotatedEllipsizedEnumList = NodeUtils.materialize(scope1, modifier);
                    // Calling getClass only makes a null constructor reference fail here with a
                    // NullPointerException before the node is started.
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope1.startNode();
                    // A new node is created only while inserting; otherwise the existing node is
                    // reused and only the updaters below change it.
                    if (scope1.inserting) {
                        scope1.createNode(noLocalProvidedFailurePolicy);
                    } else {
                        scope1.reuseNode();
                    }
                    // The node gets its measure policy, locals, key hash and materialized modifier
                    // in this order, with applyKeyHash run between the key hash and the modifier.
                    Updaters.set(CardReaderUtils.SET_POLICY, scope1, verticalTopAlignmentStrategy);
                    Updaters.set(CardReaderUtils.SET_LOCALS, scope1, propTypeInfo1);
                    Updaters.set(CardReaderUtils.SET_KEY_HASH, scope1, Integer.valueOf(hashStableValues));
                    OffsetPacker.applyKeyHash(scope1);
                    Updaters.set(CardReaderUtils.SET_MODIFIER, scope1, annotatedEllipsizedEnumList);
                    boolean changePin2;
                    // Only CHANGE_PIN2 switches to the second text set; every other mode falls to
                    // the first.
                    changePin2 = (mode19 == PinOperation.CHANGE_PIN2);
                    int i4 = -1540464103;
                    int i2 = 2131361860;
                    int i5;
                    int i6;
                    int i7;
                    int i8;
                    int i9;
                    int i10;
                    if (changePin2) {
                        i4 = -1540546439;
                        i2 = 2131361861;
                    }
                    // Both numbers passed to groupedString change together with the mode, so each
                    // text has one pair for CHANGE_PIN2 and one for other modes.
                    String title1 = StringResources.groupedString(scope1, i4, i2, scope1, false);
                    int i12 = -1540253923;
                    int i11 = 2131361961;
                    if (changePin2) {
                        i12 = -1540332291;
                        i11 = 2131361963;
                    }
                    String title10 = StringResources.groupedString(scope1, i12, i11, scope1, false);
                    if (changePin2) {
                        i6 = -1540122793;
                        i5 = 2131361964;
                    } else {
                        i6 = -1540038473;
                        i5 = 2131361962;
                    }
                    String title2 = StringResources.groupedString(scope1, i6, i5, scope1, false);
                    if (changePin2) {
                        i8 = -1539901360;
                        i7 = 2131361840;
                    } else {
                        i8 = -1539810220;
                        i7 = 2131361837;
                    }
                    String title6 = StringResources.groupedString(scope1, i8, i7, scope1, false);
                    if (changePin2) {
                        i10 = -1539671371;
                        i9 = 2131361984;
                    } else {
                        i10 = -1539585067;
                        i9 = 2131361981;
                    }
                    String title5 = StringResources.groupedString(scope1, i10, i9, scope1, false);
                    // True only when the repeat text is non-empty and differs from the new text:
                    // repeat "12" against new "123" is true, an empty repeat is false whatever the
                    // new text holds.
                    final boolean property1 = (repeatField17.snapshot().text.length() > 0) == true && !ObjectUtils.areEqual(repeatField17.snapshot().text.toString(), newField15.snapshot().text.toString());
                    // The first two fields get their own titles but share title5 in the seventh
                    // argument, while the repeat field passes null there.
                    ComposeUtils.ShowPinInputField(currentField13, title1, null, 6, null, 12, title5, false, null,
                        "managementCurrentPin", scope1, 805506048, 404);
                    ComposeUtils.ShowPinInputField(newField15, title10, null, 6, null, 12, title5, false, null,
                        "managementNewPin", scope1, 805506048, 404);
                    final String errorText1;
                    if (property1) {
                        errorText1 = StringResources.groupedString(scope1, -603819834, 2131361989, scope1, false);
                    } else {
                        // In place of the error string lookup, an empty group under its own key is
                        // opened and closed, and the error text stays null.
                        scope1.startGroup(-1538499231);
                        scope1.endGroup(false);
                        errorText1 = null;
                    }
                    // Uses | instead of ||, so all three changed checks run on every pass whatever
                    // the earlier ones return.
                    final boolean evaluation18 = scope1.changedBoolean(newPinEntered11) | scope1.changedBoolean(repeatEntered16) | scope1.changed(onSubmit1);
                    Object value4 = scope1.rememberedValue();
                    // A new FieldAction is built when any of the three inputs changed or nothing
                    // is stored yet; otherwise the stored one is reused.
                    if (evaluation18 || value4 == none) {
                        final FieldAction observer = new FieldAction((byte) 1);
                        value4 = observer;
                        observer.enabled = newPinEntered11;
                        observer.loading = repeatEntered16;
                        observer.action = onSubmit1;
                        // The fence keeps the field writes above ordered before the store that
                        // hands the object to updateRememberedValue.
                        VarHandle.storeStoreFence();
                        scope1.updateRememberedValue(value4);
                    }
                    // The repeat field differs from the first two: 7 instead of 6, the cached
                    // FieldAction, the mismatch flag and error text, and 68 instead of 404 as its
                    // last argument.
                    ComposeUtils.ShowPinInputField(repeatField17, title2, null, 7, (Action) value4, 12, null,
                        property1, errorText1, "managementNewPinRepeat", scope1, 805506048, 68);
                    // The submit button is enabled only when newPinEntered is true and
                    // repeatEntered is false.
                    final boolean evaluation19 = newPinEntered11 && !repeatEntered16;
                    final ChainableModifier testTag1 = Asn1Prefixes.withTag(view, "managementSubmit");
                    // Carries repeatEntered as loading and the mode's label text into the
                    // composable lambda that draws the button content.
                    final ButtonContent testTagNodeInit = new ButtonContent((byte) 1);
                    testTagNodeInit.loading = repeatEntered16;
                    testTagNodeInit.label = title6;
                    VarHandle.storeStoreFence();
                    Widgets.Button(onSubmit1, testTag1, evaluation19, null, null, null, null, null,
                        ComposeLambdas.composableLambda(941442092, testTagNodeInit, scope1), scope1, (805306384 | 32), 504);
                    final boolean ubound = true;
                    // Closes the column with endGroup(true) after the button, so every child above
                    // sits inside the node opened earlier.
                    scope1.endGroup(ubound);
                } else {
                    // Taken when shouldRender returns false; no field or button is drawn on this
                    // pass.
                    scope1.skipRemaining();
                }
                return unit;
            }
            case 1: {
                // Mirrors case 0 except that it checks RESET_PIN2, uses a PUK field with its own
                // texts first, and builds FieldAction 3 and ButtonContent 2.
                final PinOperation mode18 = (PinOperation) mode;
                final PinFieldState repeatField16 = (PinFieldState) repeatField;
                final PinFieldState newField14 = (PinFieldState) newField;
                final PinFieldState currentField12 = (PinFieldState) currentField;
                final boolean newPinEntered10 = newPinEntered;
                final boolean repeatEntered6 = repeatEntered;
                final Action onSubmit2 = (Action) onSubmit;
                final Scope scope2 = (Scope) p2;
                final int int2 = ((Integer) p3).intValue();
                if (scope2.shouldRender((int2 & 1), ((int2 & 17) != 0x10))) {
                    final EmptyModifier view2 = EmptyModifier.INSTANCE;
                    final ChainableModifier modifier2 = ListUtils.padding(view2, 16.0f);
                    final MeasurePolicy verticalTopAlignmentStrategy2 = ColumnLayouts.policy(Widgets.spacedBy(12.0f), CardReaderUtils.START, scope2, 6);
                    final int hashStableValues2 = Long.hashCode(scope2.compoundKeyHash);
                    final LocalMap propTypeInfo2 = scope2.currentLocalMap();
                    final ChainableModifier annotatedEllipsizedEnumList2 = NodeUtils.materialize(scope2, modifier2);
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope2.startNode();
                    if (scope2.inserting) {
                        scope2.createNode(noLocalProvidedFailurePolicy);
                    } else {
                        scope2.reuseNode();
                    }
                    Updaters.set(CardReaderUtils.SET_POLICY, scope2, verticalTopAlignmentStrategy2);
                    Updaters.set(CardReaderUtils.SET_LOCALS, scope2, propTypeInfo2);
                    Updaters.set(CardReaderUtils.SET_KEY_HASH, scope2, Integer.valueOf(hashStableValues2));
                    OffsetPacker.applyKeyHash(scope2);
                    Updaters.set(CardReaderUtils.SET_MODIFIER, scope2, annotatedEllipsizedEnumList2);
                    // Only RESET_PIN2 selects the second text set for the new PIN, repeat, button
                    // and support texts.
                    final boolean value2 = (mode18 == PinOperation.RESET_PIN2);
                    int i3 = 765640650;
                    int i = 2131361961;
                    int i4;
                    int i5;
                    int i6;
                    int i7;
                    int i8;
                    int i9;
                    if (value2) {
                        i3 = 765562282;
                        i = 2131361963;
                    }
                    String title8 = StringResources.groupedString(scope2, i3, i, scope2, false);
                    if (value2) {
                        i5 = 765771780;
                        i4 = 2131361964;
                    } else {
                        i5 = 765856100;
                        i4 = 2131361962;
                    }
                    String title4 = StringResources.groupedString(scope2, i5, i4, scope2, false);
                    if (value2) {
                        i7 = 765992872;
                        i6 = 2131362004;
                    } else {
                        i7 = 766073224;
                        i6 = 2131362003;
                    }
                    String title3 = StringResources.groupedString(scope2, i7, i6, scope2, false);
                    if (value2) {
                        i9 = 766205346;
                        i8 = 2131361984;
                    } else {
                        i9 = 766291650;
                        i8 = 2131361981;
                    }
                    String title7 = StringResources.groupedString(scope2, i9, i8, scope2, false);
                    final boolean property = (repeatField16.snapshot().text.length() > 0) == true && !ObjectUtils.areEqual(repeatField16.snapshot().text.toString(), newField14.snapshot().text.toString());
                    // The PUK field's title is a plain string, and its support text is formatted
                    // with the single argument 8.
                    final String value3 = SetUtils.string(2131361992, scope2);
                    final String uniformArgumentPatterns2 = SetUtils.formatString(2131361795, new Object[] {8}, scope2);
                    // The PUK field passes 8 where the new PIN and repeat fields pass 12.
                    ComposeUtils.ShowPinInputField(currentField12, value3, null, 6, null, 8, uniformArgumentPatterns2, false, null,
                        "managementPuk", scope2, 805506048, 404);
                    ComposeUtils.ShowPinInputField(newField14, title8, null, 6, null, 12, title7, false, null,
                        "managementNewPin", scope2, 805506048, 404);
                    final String errorText2;
                    if (property) {
                        errorText2 = StringResources.groupedString(scope2, -1499266311, 2131361989, scope2, false);
                    } else {
                        // Same empty placeholder group as in case 0, under this branch's own key.
                        scope2.startGroup(767431054);
                        scope2.endGroup(false);
                        errorText2 = null;
                    }
                    // Non-short-circuit | again, so every changed check is made on each pass.
                    final boolean evaluation20 = scope2.changedBoolean(newPinEntered10) | scope2.changedBoolean(repeatEntered6) | scope2.changed(onSubmit2);
                    Object value5 = scope2.rememberedValue();
                    if (evaluation20 || value5 == none) {
                        // Same rebuild rule as case 0, but with FieldAction variant 3.
                        final FieldAction observer2 = new FieldAction((byte) 3);
                        value5 = observer2;
                        observer2.enabled = newPinEntered10;
                        observer2.loading = repeatEntered6;
                        observer2.action = onSubmit2;
                        VarHandle.storeStoreFence();
                        scope2.updateRememberedValue(value5);
                    }
                    ComposeUtils.ShowPinInputField(repeatField16, title4, null, 7, (Action) value5, 12, null,
                        property, errorText2, "managementNewPinRepeat", scope2, 805506048, 68);
                    final boolean evaluation21 = newPinEntered10 && !repeatEntered6;
                    final ChainableModifier testTag2 = Asn1Prefixes.withTag(view2, "managementSubmit");
                    // ButtonContent variant 2, where case 0 uses 1; it gets the same loading flag
                    // and this mode's label.
                    final ButtonContent testTagNodeInit2 = new ButtonContent((byte) 2);
                    testTagNodeInit2.loading = repeatEntered6;
                    testTagNodeInit2.label = title3;
                    VarHandle.storeStoreFence();
                    Widgets.Button(onSubmit2, testTag2, evaluation21, null, null, null, null, null,
                        ComposeLambdas.composableLambda(600963167, testTagNodeInit2, scope2), scope2, (805306384 | 32), 504);
                    final boolean ubound2 = true;
                    scope2.endGroup(ubound2);
                } else {
                    scope2.skipRemaining();
                }
                return unit;
            }
            default: {
                final boolean newPinEntered6 = newPinEntered;
                final boolean repeatEntered7 = repeatEntered;
                // Here mode is the submit callback, repeatField the scan action, and newField,
                // currentField and onSubmit are the three text states, in that order on screen.
                final ComposableFunction changePin4 = (ComposableFunction) mode;
                final BinaryAction onQrScanRequested = (BinaryAction) repeatField;
                final MutableState input1 = (MutableState) newField;
                final MutableState input2 = (MutableState) currentField;
                final MutableState input3 = (MutableState) onSubmit;
                final Scope scope6 = (Scope) p2;
                final int long3 = ((Integer) p3).intValue();
                if (scope6.shouldRender((long3 & 1), ((long3 & 17) != 0x10))) {
                    final EmptyModifier view6 = EmptyModifier.INSTANCE;
                    final ChainableModifier modifier7 = ListUtils.padding(view6, 24.0f);
                    final HorizontalBias center4 = CardReaderUtils.CENTER_HORIZONTALLY;
                    // Centred children take 54 as the last argument, where the START layout in
                    // cases 0 and 1 passes 6.
                    final MeasurePolicy verticalTopAlignmentStrategy7 = ColumnLayouts.policy(Widgets.spacedBy(16.0f), center4, scope6, 54);
                    final int hashStableValues7 = Long.hashCode(scope6.compoundKeyHash);
                    final LocalMap propTypeInfo7 = scope6.currentLocalMap();
                    final ChainableModifier annotatedEllipsizedEnumList7 = NodeUtils.materialize(scope6, modifier7);
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope6.startNode();
                    if (scope6.inserting) {
                        scope6.createNode(noLocalProvidedFailurePolicy);
                    } else {
                        scope6.reuseNode();
                    }
                    Updaters.set(CardReaderUtils.SET_POLICY, scope6, verticalTopAlignmentStrategy7);
                    Updaters.set(CardReaderUtils.SET_LOCALS, scope6, propTypeInfo7);
                    Updaters.set(CardReaderUtils.SET_KEY_HASH, scope6, Integer.valueOf(hashStableValues7));
                    OffsetPacker.applyKeyHash(scope6);
                    Updaters.set(CardReaderUtils.SET_MODIFIER, scope6, annotatedEllipsizedEnumList7);
                    final String value8 = (String) input1.getValue();
                    // The first two inputs use a KeyboardConfig starting with 3 and no visual
                    // transform; the third uses 8 and the PIN transform.
                    final KeyboardConfig keyboardOptions = new KeyboardConfig(3, 0, 123);
                    final LocalKey borderColor = LocalTypographyKeys.TYPOGRAPHY;
                    final TextStyle textStyle = ((Typography) scope6.consume(borderColor)).body;
                    final FontFamily fontFamily = FontFamily.MONOSPACE;
                    // Each input copies the body text style from the typography local and changes
                    // only the font family to MONOSPACE.
                    final TextStyle value9 = TextStyle.copy(textStyle, 0L, 0L, null, fontFamily, 0L, 0L, null, 16744415);
                    Object value10 = scope6.rememberedValue();
                    // Stored only while nothing is remembered and never rebuilt, so this
                    // ValueUpdater stays bound to the first input1 state it saw.
                    if (value10 == none) {
                        final ValueUpdater property3 = new ValueUpdater((byte) 9);
                        value10 = property3;
                        property3.state = input1;
                        VarHandle.storeStoreFence();
                        scope6.updateRememberedValue(value10);
                    }
                    // The field shows the state's current string and writes edits back through the
                    // cached updater.
                    MiscUtils.textInputField(value8, (ValueCallback) value10, view6, false, value9, SignatureFactory.FIRST_FIELD_LABEL, null, Transforms.none,
                        keyboardOptions, KeyboardHandlers.standard, true, 0, 0, ShapeResolver.resolve(ShapeTokens.fieldShape, scope6), UiDefaults.defaultColors(scope6), scope6, 1573296, 8224664);
                    final String value11 = (String) input2.getValue();
                    final KeyboardConfig keyboardOptions2 = new KeyboardConfig(3, 0, 123);
                    final TextStyle value12 = TextStyle.copy(((Typography) scope6.consume(borderColor)).body, 0L, 0L, null, fontFamily, 0L, 0L, null, 16744415);
                    Object value13 = scope6.rememberedValue();
                    if (value13 == none) {
                        final ValueUpdater property4 = new ValueUpdater((byte) 10);
                        value13 = property4;
                        property4.state = input2;
                        VarHandle.storeStoreFence();
                        scope6.updateRememberedValue(value13);
                    }
                    MiscUtils.textInputField(value11, (ValueCallback) value13, view6, false, value12, SignatureFactory.SECOND_FIELD_LABEL, null, Transforms.none,
                        keyboardOptions2, KeyboardHandlers.standard, true, 0, 0, ShapeResolver.resolve(ShapeTokens.fieldShape, scope6), UiDefaults.defaultColors(scope6), scope6, 1573296, 8224664);
                    final String value14 = (String) input3.getValue();
                    // The third input masks its text with the PIN transform and passes 8208280 as
                    // its last flag, where the first two pass 8224664.
                    final KeyboardConfig keyboardOptions3 = new KeyboardConfig(8, 0, 123);
                    final TextTransform mask = KeyboardDefaults.PIN;
                    final TextStyle value15 = TextStyle.copy(((Typography) scope6.consume(borderColor)).body, 0L, 0L, null, fontFamily, 0L, 0L, null, 16744415);
                    Object value16 = scope6.rememberedValue();
                    if (value16 == none) {
                        final ValueUpdater property5 = new ValueUpdater((byte) 11);
                        value16 = property5;
                        property5.state = input3;
                        VarHandle.storeStoreFence();
                        scope6.updateRememberedValue(value16);
                    }
                    MiscUtils.textInputField(value14, (ValueCallback) value16, view6, false, value15, SignatureFactory.THIRD_FIELD_LABEL, null, mask,
                        keyboardOptions3, KeyboardHandlers.standard, true, 0, 0, ShapeResolver.resolve(ShapeTokens.fieldShape, scope6), UiDefaults.defaultColors(scope6), scope6, 1573296, 8208280);
                    // Unlike cases 0 and 1, submit here needs both newPinEntered and repeatEntered
                    // to be true.
                    final boolean evaluation9 = newPinEntered6 && repeatEntered7;
                    final boolean o13 = scope6.changed(changePin4);
                    Object value17 = scope6.rememberedValue();
                    // The SubmitTask is rebuilt when the callback changes; it keeps the three
                    // state objects themselves, not their current strings.
                    if (o13 || value17 == none) {
                        final SubmitTask property6 = new SubmitTask((byte) 3);
                        value17 = property6;
                        property6.callback = changePin4;
                        property6.first = input1;
                        property6.second = input2;
                        property6.third = input3;
                        VarHandle.storeStoreFence();
                        scope6.updateRememberedValue(value17);
                    }
                    Widgets.Button((Action) value17, view6, evaluation9, null, null, null, null,
                        null, SignatureFactory.SUBMIT_LABEL, scope6, 805306416, 504);
                    final boolean o14 = scope6.changed(onQrScanRequested);
                    Object value18 = scope6.rememberedValue();
                    // The StateTask is rebuilt only when the scan action changes, and it holds the
                    // second and third input states.
                    if (o14 || value18 == none) {
                        final StateTask pairingTask = new StateTask((byte) 11);
                        value18 = pairingTask;
                        pairingTask.first = onQrScanRequested;
                        pairingTask.second = input2;
                        pairingTask.third = input3;
                        VarHandle.storeStoreFence();
                        scope6.updateRememberedValue(value18);
                    }
                    // The outlined button gets its own test tag and false as its third argument,
                    // and ends the column before endGroup(true).
                    Widgets.OutlinedButton((Action) value18, Asn1Prefixes.withTag(view6, "showPairingCodeButton"),
                        false, null, null, null, null, SignatureFactory.PAIRING_CODE_LABEL, scope6,
                        805306416, 508);
                    scope6.endGroup(true);
                } else {
                    scope6.skipRemaining();
                }
                return unit;
            }
        }
    }

}
