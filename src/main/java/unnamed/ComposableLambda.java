/*
 * Bundles nine small composable bodies behind one three-argument invoke, chosen by the caseId byte
 * fixed at construction, while first and second carry the two values each body captured and are
 * cast per case. Cases 0 to 3 emit column layouts: an access-number entry form, a signer and
 * issuer details card, a progress message and a failure message with a retry button. Case 4 fills
 * and renders an item collector, case 5 shows a diagnostics screen, case 7 applies a resolved
 * typeface span to a Spannable, and case 6 and the default case return modifiers instead of Unit.
 * The composable cases read p2 as the Scope and p3 as a changed-bits mask. They keep remembered
 * objects in scope slots, so the slots must be read in the same order on every composition.
 */
package unnamed;

import kotlin.Unit;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

public final class ComposableLambda implements ComposableFunction {
    /**
     * Selects the branch of invoke. Any value other than 0 to 7, including 8, falls to the default
     * pointer-input branch.
     */
    public final byte caseId;
    /**
     * What first and second hold depends on caseId: a field state, a details record, strings, a
     * report, a spannable or a manager, each cast back in its own case.
     */
    public Object first;
    public Object second;

    /**
     * Leaves first and second null, so the caller must assign them before invoke, since most cases
     * cast and dereference them straight away.
     */
    public ComposableLambda(byte caseId) {
        this.caseId = caseId;
    }

    /**
     * Prepares the diagnostics case directly: caseId 5 reads first as the report and second as the
     * listener.
     */
    public ComposableLambda(DiagnosticsReport report, AnalysisListener listener) {
        this.caseId = (byte) 5;
        this.first = report;
        this.second = listener;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte b = this.caseId;
        // Shared locals: emptyMarker is the empty modifier, compositionLocalDefault is the
        // sentinel that nextSlot returns for a slot never filled, and i stays 0, which is also
        // case 7's fallback style value.
        ChainableModifier emptyMarker = EmptyModifier.INSTANCE;
        Object compositionLocalDefault = RememberMarker.EMPTY;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Scope scope;
        switch (b) {
            case 0:
                PinFieldState optionsHolder = (PinFieldState) this.first;
                Transformer onReadCard = (Transformer) this.second;
                ((ColumnLayoutScope) p1).getClass();
                scope = (Scope) p2;
                // p3 is the changed mask. With p3 = 16, p3 & 17 is 16, so the second argument is
                // false and the scope may skip. With p3 = 17 or 0 it is true and the body runs. A
                // skipped body calls skipToGroupEnd so the slots stay aligned.
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    ChainableModifier padding = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0f);
                    MeasurePolicy spacing = ColumnLayouts.policy(Widgets.spacedBy(12.0f), CardReaderUtils.START, scope, 6);
                    int hashCode = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext = scope.currentLocalMap();
                    ChainableModifier resolveModifier = NodeUtils.materialize(scope, padding);
                    LayoutNode.CONSTRUCTOR.getClass();
                    // Emits the column node by hand: start a reusable node, create it on first
                    // insertion or reuse the existing one, then set measure policy, composition
                    // locals, key hash and modifier. The endGroup(true) near the end of the branch
                    // closes it.
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext);
                    Integer num = hashCode;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier);
                    // Reads the field text from a fresh snapshot on each composition, so the
                    // computed flag follows the latest edit.
                    CharSequence code = optionsHolder.snapshot().text;
                    code.getClass();
                    // The read button is only enabled for exactly six digits.
                    boolean isComplete = false;
                    if (code.length() == 6 && code.length() <= 6) {
                        isComplete = true;
                        for (int index = 0; index < code.length(); index++) {
                            char charAt = code.charAt(index);
                            // Characters below '0' or at or after ':', the character after '9',
                            // fail, so only ASCII digits pass: "123456" gives true, while "12345a"
                            // or "1234567" gives false.
                            if ('0' > charAt || charAt >= ':') {
                                isComplete = false;
                                break;
                            }
                        }
                    }
                    FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                    // The field edits the same optionsHolder whose text was checked above, and is
                    // tagged managementCardAccessNumber for UI tests.
                    PinFields.field(optionsHolder, TestTags.tagged(fillWidth, "managementCardAccessNumber"), false, null, null, UiDefaults.accessNumberLabel, null, null, false, null, 0, '\0', new KeyboardConfig(8, 7, 113), null, null, null, null, scope, 196662, 1572864, 8298460);
                    ChainableModifier readCardModifier = TestTags.tagged(fillWidth, "managementReadCard");
                    // The click handler is remembered and rebuilt only when completeness or the
                    // read callback changes. Bitwise OR makes both changed calls run, so each one
                    // records its value in its own slot even when the first already reports a
                    // change.
                    boolean changed0 = scope.changed(isComplete) | scope.changed(onReadCard);
                    Object readSlot = scope.nextSlot();
                    if (changed0 || readSlot == compositionLocalDefault) {
                        Fallback fallback = new Fallback((byte) 0);
                        readSlot = fallback;
                        fallback.enabled = isComplete;
                        fallback.source = optionsHolder;
                        fallback.listener = onReadCard;
                        // Orders the writes to the new Fallback's fields before the store that
                        // publishes it into the slot.
                        VarHandle.storeStoreFence();
                        scope.updateSlot(readSlot);
                    }
                    // The button is enabled only while isComplete is true, and it uses the
                    // remembered handler.
                    Widgets.Button((Action) readSlot, readCardModifier, isComplete, null, null, null, null, null, UiDefaults.readCardLabel, scope, 805306416, 504);
                    // Closes the column node started above.
                    scope.endGroup(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 1:
                SignatureDetails cardDetails = (SignatureDetails) this.first;
                String str3 = (String) this.second;
                ((ColumnLayoutScope) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    // Builds a 14-padded column holding a header row, then optional labelled
                    // values and a notice text.
                    ChainableModifier padding2 = ListUtils.padding(emptyMarker, 14.0f);
                    MeasurePolicy spacing2 = ColumnLayouts.policy(Widgets.spacedBy(8.0f), CardReaderUtils.START, scope, 6);
                    int hashCode2 = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext2 = scope.currentLocalMap();
                    ChainableModifier resolveModifier2 = NodeUtils.materialize(scope, padding2);
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    LayoutNodeSetter measurePolicySetter = UiDefaults.SET_MEASURE_POLICY;
                    Updaters.set(measurePolicySetter, scope, spacing2);
                    LayoutNodeSetter localsSetter = UiDefaults.SET_COMPOSITION_LOCALS;
                    Updaters.set(localsSetter, scope, currentContext2);
                    Integer num2 = hashCode2;
                    LayoutNodeSetter keyHashSetter = UiDefaults.SET_COMPOSITE_KEY_HASH;
                    Updaters.set(keyHashSetter, scope, num2);
                    OffsetPacker.endNode(scope);
                    LayoutNodeSetter modifierSetter = UiDefaults.SET_MODIFIER;
                    Updaters.set(modifierSetter, scope, resolveModifier2);
                    FillModifier fillWidth2 = SizeModifiers.FILL_MAX_WIDTH;
                    // Header row: the bold title text from second, followed by an inner row of
                    // status icons.
                    MeasurePolicy column = RowLayouts.policy(ComposeUtils.edgeEnd, CardReaderUtils.CENTER_VERTICALLY, scope, 54);
                    int hashCode3 = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext3 = scope.currentLocalMap();
                    ChainableModifier modifierNode = NodeUtils.materialize(scope, fillWidth2);
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(measurePolicySetter, scope, column);
                    Updaters.set(localsSetter, scope, currentContext3);
                    StringBuilderUtils.updateKeyedNode(hashCode3, scope, keyHashSetter, scope);
                    Updaters.set(modifierSetter, scope, modifierNode);
                    TextStyle textStyle = ((Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY)).bodyMedium;
                    ComposableHelpers.TextFieldContent(str3, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, textStyle, scope, 1572864, 0, 131006);
                    // Inner icon row, spaced by 6 and aligned to the top.
                    MeasurePolicy column2 = RowLayouts.policy(Widgets.spacedBy(6.0f), CardReaderUtils.TOP, scope, 6);
                    int hashCode4 = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext4 = scope.currentLocalMap();
                    ChainableModifier resolveModifier3 = NodeUtils.materialize(scope, emptyMarker);
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(measurePolicySetter, scope, column2);
                    Updaters.set(localsSetter, scope, currentContext4);
                    StringBuilderUtils.updateKeyedNode(hashCode4, scope, keyHashSetter, scope);
                    Updaters.set(modifierSetter, scope, resolveModifier3);
                    // The first icon uses the signed color when isPositive is true and onSurface
                    // otherwise.
                    boolean positive = cardDetails.isPositive();
                    String secondaryValue = cardDetails.issuer;
                    String primaryValue = cardDetails.signer;
                    String str4 = cardDetails.signingTime;
                    if (positive) {
                        // Each branch opens its own keyed group, even the empty else branches, so
                        // switching between branches replaces only that group's slots.
                        scope.startReplaceableGroup(-193852858);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362028, scope), ((ColorScheme) scope.consume(LocalColors.COLORS)).signed, scope, 0);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-193621319);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362026, scope), ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface, scope, 0);
                        scope.endGroup(false);
                    }
                    // The extra primary-colored icon appears only when warningFlag is set and
                    // warningSuppressed is not.
                    if (cardDetails.warningFlag && !cardDetails.warningSuppressed) {
                        scope.startReplaceableGroup(-193304809);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362027, scope), ((ColorScheme) scope.consume(LocalColors.COLORS)).primary, scope, 0);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-193072247);
                        scope.endGroup(false);
                    }
                    // Closes the icon row and then the header row. The outer column stays open
                    // until the final endGroup(true) of this case.
                    scope.endGroup(true);
                    scope.endGroup(true);
                    // Signer, issuer and signing-time rows appear only when their value is
                    // non-null and not blank.
                    if (primaryValue == null || StringUtils.isBlank(primaryValue)) {
                        scope.startReplaceableGroup(-1291878127);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-1292063600);
                        NodeUtils.labeledValue(KeyCodeConverter.stringResource(2131362023, scope), primaryValue, scope, 0);
                        scope.endGroup(false);
                    }
                    if (secondaryValue == null || StringUtils.isBlank(secondaryValue)) {
                        scope.startReplaceableGroup(-1291635087);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-1291816716);
                        NodeUtils.labeledValue(KeyCodeConverter.stringResource(2131362022, scope), secondaryValue, scope, 0);
                        scope.endGroup(false);
                    }
                    if (str4 == null || StringUtils.isBlank(str4)) {
                        scope.startReplaceableGroup(-1291354351);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-1291573459);
                        String stringResource = KeyCodeConverter.stringResource(2131362024, scope);
                        // Compact yyMMddHHmmssZ / yyyyMMddHHmmssZ stamps are shown as readable UTC times.
                        if (str4.length() == 13 && StringUtils.endsWith(str4, "Z", false)) {
                            // Only digits and 'Z' characters pass. Anything else leaves str4 as
                            // received.
                            boolean digitsOnly = true;
                            for (int index = 0; index < str4.length(); index++) {
                                char charAt = str4.charAt(index);
                                if (!Character.isDigit(charAt) && charAt != 'Z') {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                            if (digitsOnly) {
                                // In the two-digit-year form, "20" is prepended: YYMMDDhhmmssZ
                                // becomes 20YY-MM-DD hh:mm:ss UTC, and the Z at index 12 is
                                // dropped.
                                String substring = str4.substring(0, 2);
                                String substring2 = str4.substring(2, 4);
                                String substring3 = str4.substring(4, 6);
                                String str5 = StringBuilderUtils.concat("20", substring, "-", substring2, "-").append(substring3).toString();
                                String substring4 = str4.substring(6, 8);
                                String substring5 = str4.substring(8, 10);
                                String substring6 = str4.substring(10, 12);
                                str4 = str5 + " " + (substring4 + ":" + substring5 + ":" + substring6) + " UTC";
                            }
                        } else if (str4.length() == 15 && StringUtils.endsWith(str4, "Z", false)) {
                            boolean digitsOnly = true;
                            for (int index = 0; index < str4.length(); index++) {
                                char charAt2 = str4.charAt(index);
                                if (!Character.isDigit(charAt2) && charAt2 != 'Z') {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                            if (digitsOnly) {
                                // In the four-digit-year form, YYYYMMDDhhmmssZ becomes YYYY-MM-DD
                                // hh:mm:ss UTC, and the Z at index 14 is dropped.
                                String substring7 = str4.substring(0, 4);
                                String substring8 = str4.substring(4, 6);
                                String substring9 = str4.substring(6, 8);
                                String str6 = substring7 + "-" + substring8 + "-" + substring9;
                                String substring10 = str4.substring(8, 10);
                                String substring11 = str4.substring(10, 12);
                                String substring12 = str4.substring(12, 14);
                                str4 = str6 + " " + (substring10 + ":" + substring11 + ":" + substring12) + " UTC";
                            }
                        }
                        // Values of any other length, or those failing the digit check, are shown
                        // unchanged.
                        NodeUtils.labeledValue(stringResource, str4, scope, 0);
                        scope.endGroup(false);
                    }
                    // The notice text, in onSurface, medium weight and titleMedium, is shown
                    // unless noticeHidden is set.
                    if (cardDetails.noticeHidden) {
                        scope.startReplaceableGroup(-1291005167);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-1291280447);
                        ComposableHelpers.TextFieldContent(KeyCodeConverter.stringResource(2131361870, scope), null, ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface, 0L, FontWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY)).titleMedium, scope, 1572864, 0, 131002);
                        scope.endGroup(false);
                    }
                    scope.endGroup(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 2:
                String str7 = (String) this.first;
                String str8 = (String) this.second;
                ((ColumnLayoutScope) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    // Centered column spaced by 16: a progress spinner, the title from first, then
                    // a detail line.
                    ChainableModifier padding4 = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 32.0f);
                    HorizontalBias centerAlignment = CardReaderUtils.CENTER_HORIZONTALLY;
                    MeasurePolicy spacing3 = ColumnLayouts.policy(Widgets.spacedBy(16.0f), centerAlignment, scope, 54);
                    int hashCode5 = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext5 = scope.currentLocalMap();
                    ChainableModifier resolveModifier4 = NodeUtils.materialize(scope, padding4);
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing3);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext5);
                    Integer num3 = hashCode5;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num3);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier4);
                    ProgressIndicators.circular(null, 0L, 0.0f, 0L, 0, 0.0f, scope, 0, 63);
                    LocalKey typographyKey = LocalTypographyKeys.TYPOGRAPHY;
                    TextStyle textStyle2 = ((Typography) scope.consume(typographyKey)).titleLarge;
                    ComposableHelpers.TextFieldContent(str7, null, 0L, 0L, null, null, 0L, new TextIndent(3), 0L, 0, false, 0, 0, textStyle2, scope, 0, 0, 130046);
                    // Without second, a resource string in onSurfaceVariant and labelMedium takes
                    // its place. With it, the value shows bold in headlineSmall.
                    if (str8 == null) {
                        scope.startReplaceableGroup(158833373);
                        String stringResource2 = KeyCodeConverter.stringResource(2131361890, scope);
                        TextStyle textStyle3 = ((Typography) scope.consume(typographyKey)).labelMedium;
                        ComposableHelpers.TextFieldContent(stringResource2, null, ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurfaceVariant, 0L, null, null, 0L, new TextIndent(3), 0L, 0, false, 0, 0, textStyle3, scope, 0, 0, 130042);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(159149139);
                        TextStyle textStyle4 = ((Typography) scope.consume(typographyKey)).headlineSmall;
                        ComposableHelpers.TextFieldContent(str8, null, 0L, 0L, FontWeight.BOLD, null, 0L, new TextIndent(3), 0L, 0, false, 0, 0, textStyle4, scope, 1572864, 0, 129982);
                        scope.endGroup(false);
                    }
                    scope.endGroup(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 3:
                String str9 = (String) this.first;
                Action action = (Action) this.second;
                ((ColumnLayoutScope) p1).getClass();
                scope = (Scope) p2;
                // i is 0 here, so the ternary reduces to the same skip test used by the other
                // cases.
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16 ? true : i != 0)) {
                    ChainableModifier padding5 = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 24.0f);
                    HorizontalBias centerAlignment2 = CardReaderUtils.CENTER_HORIZONTALLY;
                    MeasurePolicy spacing4 = ColumnLayouts.policy(Widgets.spacedBy(16.0f), centerAlignment2, scope, 54);
                    int hashCode6 = Long.hashCode(scope.compoundKeyHash);
                    LocalMap currentContext6 = scope.currentLocalMap();
                    ChainableModifier resolveModifier5 = NodeUtils.materialize(scope, padding5);
                    LayoutNode.CONSTRUCTOR.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.CONSTRUCTOR);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing4);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext6);
                    Integer num4 = hashCode6;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num4);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier5);
                    // The clear icon is built only while ByteCodec.CLEAR_ICON is null, then stored
                    // there, so later compositions reuse the built vector.
                    VectorImage imageVector = ByteCodec.CLEAR_ICON;
                    if (imageVector == null) {
                        VectorBuilder vectorBuilder = new VectorBuilder("Outlined.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i4 = VectorDefaults.DEFAULT;
                        long j = Palette.defaultColor;
                        SolidFill solidColor = new SolidFill(j);
                        PathTextAdapter pathTextAdapter = new PathTextAdapter((byte) 27);
                        // Traces the X as one closed outline on a 24 by 24 viewport. The 1.41
                        // offsets from each corner set the stroke width, and the arms meet around
                        // the centre at 12, 12.
                        pathTextAdapter.moveTo(19.0f, 6.41f);
                        pathTextAdapter.lineTo(17.59f, 5.0f);
                        pathTextAdapter.lineTo(12.0f, 10.59f);
                        pathTextAdapter.lineTo(6.41f, 5.0f);
                        pathTextAdapter.lineTo(5.0f, 6.41f);
                        pathTextAdapter.lineTo(10.59f, 12.0f);
                        pathTextAdapter.lineTo(5.0f, 17.59f);
                        pathTextAdapter.lineTo(6.41f, 19.0f);
                        pathTextAdapter.lineTo(12.0f, 13.41f);
                        pathTextAdapter.lineTo(17.59f, 19.0f);
                        pathTextAdapter.lineTo(19.0f, 17.59f);
                        pathTextAdapter.lineTo(13.41f, 12.0f);
                        pathTextAdapter.lineTo(19.0f, 6.41f);
                        pathTextAdapter.close();
                        VectorBuilder.addPathWithDefaults(vectorBuilder, (ArrayList) pathTextAdapter.payload, solidColor, 14336);
                        imageVector = vectorBuilder.build();
                        ByteCodec.CLEAR_ICON = imageVector;
                    }
                    long iconColor = ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface;
                    // Draws the icon at 48 in onSurface with the content description "Failed".
                    IconViews.Icon(imageVector, "Failed", SizeModifiers.size(emptyMarker, 48.0f), iconColor, scope, 432, 0);
                    String stringResource3 = KeyCodeConverter.stringResource(2131361975, scope);
                    LocalKey typographyKey2 = LocalTypographyKeys.TYPOGRAPHY;
                    TextStyle textStyle5 = ((Typography) scope.consume(typographyKey2)).bodySmall;
                    // A bold bodySmall heading from resources, then the message from first in
                    // labelMedium.
                    ComposableHelpers.TextFieldContent(stringResource3, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, scope, 1572864, 0, 131006);
                    TextStyle textStyle6 = ((Typography) scope.consume(typographyKey2)).labelMedium;
                    ComposableHelpers.TextFieldContent(str9, null, 0L, 0L, null, null, 0L, new TextIndent(3), 0L, 0, false, 0, 0, textStyle6, scope, 0, 0, 130046);
                    // The retry button runs the action captured in second.
                    Widgets.Button(action, null, false, null, null, null, null, null, UiDefaults.retryLabel, scope, 805306368, 510);
                    scope.endGroup(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 4:
                Transformer content = (Transformer) this.second;
                SlotHolder slotHolder = (SlotHolder) this.first;
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    // The collector is created once and reused. Clearing it before content runs
                    // means each composition renders only the items content adds now, not
                    // leftovers from the previous pass.
                    Object collectorSlot = scope.nextSlot();
                    if (collectorSlot == compositionLocalDefault) {
                        ItemCollector newCollector = new ItemCollector();
                        collectorSlot = newCollector;
                        newCollector.items = new SnapshotList();
                        VarHandle.storeStoreFence();
                        scope.updateSlot(collectorSlot);
                    }
                    ItemCollector itemCollector = (ItemCollector) collectorSlot;
                    itemCollector.items.clear();
                    content.apply(itemCollector);
                    itemCollector.render(slotHolder, scope, 0);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 5:
                DiagnosticsReport diagnosticsReport = (DiagnosticsReport) this.first;
                AnalysisListener analysisListener = (AnalysisListener) this.second;
                ((ColumnLayoutScope) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16 ? true : i != 0)) {
                    // The interrupt action captures the listener on first composition only. Later
                    // compositions reuse that same object.
                    Object taskSlot = scope.nextSlot();
                    if (taskSlot == compositionLocalDefault) {
                        InterruptTask interruptTask = new InterruptTask((byte) 25);
                        taskSlot = interruptTask;
                        interruptTask.first = analysisListener;
                        VarHandle.storeStoreFence();
                        scope.updateSlot(taskSlot);
                    }
                    Action onInterrupt = (Action) taskSlot;
                    Object handlerSlot = scope.nextSlot();
                    if (handlerSlot == compositionLocalDefault) {
                        // The second handler sets no fields after construction, so it is stored
                        // without a fence.
                        handlerSlot = new ActionHandler((byte) 6);
                        scope.updateSlot(handlerSlot);
                    }
                    // Passes the report plus both remembered actions to the diagnostics screen.
                    ComposeUtils.createDiagnosticsScreen(diagnosticsReport, onInterrupt, (Action) handlerSlot, null, scope, 440);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 6:
                Action stateSource = (Action) this.first;
                Transformer modifierFactory = (Transformer) this.second;
                scope = (Scope) p2;
                ((Integer) p3).getClass();
                // All slots of this case sit in one replaceable group, which closes just before
                // the modifier is returned.
                scope.startReplaceableGroup(759876635);
                Object stateSlot = scope.nextSlot();
                if (stateSlot == compositionLocalDefault) {
                    // The float state is derived from stateSource once and kept for later
                    // compositions.
                    stateSlot = StateFactory.createState(stateSource);
                    scope.updateSlot(stateSlot);
                }
                FloatState floatState = (FloatState) stateSlot;
                Object cacheSlot = scope.nextSlot();
                if (cacheSlot == compositionLocalDefault) {
                    // The cache starts from the state's current packed value, with ZeroVector's
                    // converter and threshold. It is built once and kept.
                    PackedVector initialValue = PackedVector.of(((PackedVector) floatState.getValue()).packed);
                    Origin origin = ZeroVector.VECTOR_CONVERTER;
                    PackedVector threshold = PackedVector.of(ZeroVector.THRESHOLD);
                    cacheSlot = new VectorCache(initialValue, origin, threshold, 8);
                    scope.updateSlot(cacheSlot);
                }
                VectorCache vectorCache = (VectorCache) cacheSlot;
                // The effect block is rebuilt when the cache instance changes. It is then handed
                // to launchedEffect with Unit as its key.
                boolean changed = scope.changedInstance(vectorCache);
                Object nextSlot = scope.nextSlot();
                if (changed || nextSlot == compositionLocalDefault) {
                    nextSlot = new VectorLambda(floatState, vectorCache, null, (byte) 11);
                    scope.updateSlot(nextSlot);
                }
                Launcher.launchedEffect((BinaryAction) nextSlot, scope, unit);
                // The Action passed to modifierFactory is rebuilt whenever the cache's
                // currentState changes, so the returned modifier reads the latest holder.
                AnimationSpec animationSpec = vectorCache.currentState;
                boolean changed2 = scope.changed(animationSpec);
                Object nextSlot2 = scope.nextSlot();
                if (changed2 || nextSlot2 == compositionLocalDefault) {
                    SourceKey sourceKey = new SourceKey((byte) 0);
                    nextSlot2 = sourceKey;
                    sourceKey.first = animationSpec;
                    VarHandle.storeStoreFence();
                    scope.updateSlot(nextSlot2);
                }
                ChainableModifier modifierChain = (ChainableModifier) modifierFactory.apply((Action) nextSlot2);
                scope.endGroup(false);
                return modifierChain;
            case 7:
                Spannable spannable = (Spannable) this.first;
                FontResolver fontResolver = (FontResolver) this.second;
                // p1 is the style request, and p2 and p3 are the span's start and end offsets in
                // the Spannable.
                SpanStyleRequest spanStyleRequest = (SpanStyleRequest) p1;
                int intValue2 = (Integer) p2;
                int intValue3 = (Integer) p3;
                FontFamily fontFamily = spanStyleRequest.fontFamily;
                FontWeight requestedWeight = spanStyleRequest.fontWeight;
                // A missing weight defaults to NORMAL, a missing style to value 0 and a missing
                // synthesis to 65535 before the resolver is asked.
                FontWeight fontWeight = requestedWeight == null ? FontWeight.NORMAL : requestedWeight;
                FontStyleRules requestedStyle = spanStyleRequest.fontStyle;
                FontStyleRules fontStyle = FontStyleRules.of(requestedStyle != null ? requestedStyle.value : i);
                FontSynthesisRules requestedSynthesis = spanStyleRequest.fontSynthesis;
                Typeface typeface = (Typeface) fontResolver.resolve(fontFamily, fontWeight, fontStyle, FontSynthesisRules.of(requestedSynthesis != null ? requestedSynthesis.value : 65535));
                TypefaceSpanHolder typefaceSpanHolder = new TypefaceSpanHolder((byte) 1);
                typefaceSpanHolder.first = typeface;
                VarHandle.storeStoreFence();
                // Flag 33 is Android's Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either
                // edge of the span is not covered by it.
                spannable.setSpan(typefaceSpanHolder, intValue2, intValue3, 33);
                return unit;
            default:
                WifiManager wifiManager = (WifiManager) this.first;
                ConnectMapper connectMapper = (ConnectMapper) this.second;
                scope = (Scope) p2;
                ((Integer) p3).getClass();
                scope.startReplaceableGroup(-102778667);
                // A coroutine scope and a state initialised to null are each created once and kept
                // for later compositions.
                Object nextSlot3 = scope.nextSlot();
                if (nextSlot3 == compositionLocalDefault) {
                    nextSlot3 = Launcher.rememberCoroutineScope(scope);
                    scope.updateSlot(nextSlot3);
                }
                CoroutineScope coroutineScope = (CoroutineScope) nextSlot3;
                Object nextSlot4 = scope.nextSlot();
                if (nextSlot4 == compositionLocalDefault) {
                    nextSlot4 = States.remember(null);
                    scope.updateSlot(nextSlot4);
                }
                MutableState mutableState = (MutableState) nextSlot4;
                // The derived state from wifiManager is obtained on every composition and compared
                // below.
                MutableState derive = States.derive(wifiManager, scope);
                boolean changed3 = scope.changed(connectMapper);
                Object nextSlot5 = scope.nextSlot();
                // The disposable-effect lambda shares mutableState with the pointer handler below,
                // so both work on the same pending value. It is rebuilt when connectMapper
                // changes.
                if (changed3 || nextSlot5 == compositionLocalDefault) {
                    UiDispatchContinuation uiDispatchContinuation = new UiDispatchContinuation((byte) 3);
                    nextSlot5 = uiDispatchContinuation;
                    uiDispatchContinuation.state = mutableState;
                    uiDispatchContinuation.target = connectMapper;
                    VarHandle.storeStoreFence();
                    scope.updateSlot(nextSlot5);
                }
                Launcher.disposableEffect(connectMapper, (Transformer) nextSlot5, scope);
                // The handler is replaced when the coroutine scope, the mapper or the derived
                // state changes. Bitwise OR keeps all three changed calls running so their slots
                // stay aligned.
                boolean shouldUpdate = scope.changedInstance(coroutineScope) | scope.changed(connectMapper) | scope.changed(derive);
                Object nextSlot6 = scope.nextSlot();
                if (shouldUpdate || nextSlot6 == compositionLocalDefault) {
                    PointerHandler pointerHandler = new PointerHandler();
                    nextSlot6 = pointerHandler;
                    pointerHandler.taskScope = coroutineScope;
                    pointerHandler.pendingState = mutableState;
                    pointerHandler.source = connectMapper;
                    pointerHandler.latestState = derive;
                    VarHandle.storeStoreFence();
                    scope.updateSlot(nextSlot6);
                }
                // The pointer input is keyed on connectMapper and returned as this case's result
                // after the group closes.
                ChainableModifier pointerInput = PointerModifiers.pointerInput(emptyMarker, connectMapper, (PointerInputEventHandler) nextSlot6);
                scope.endGroup(false);
                return pointerInput;
        }
    }
}
