package unnamed;

import kotlin.Unit;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;

/**
 * A single lambda class that dispatches on caseId. Each case reads its captured state from first
 * and second, and the casts there must match what the creator stored.
 */
public final class ComposableLambda implements ComposableFunction {
    public final byte caseId;
    public Object first;
    public Object second;

    public ComposableLambda(byte caseId) {
        this.caseId = caseId;
    }

    /**
     * Case 5 takes a diagnostics report and an analysis listener.
     */
    public ComposableLambda(DiagnosticsReport report, AnalysisListener listener) {
        this.caseId = (byte) 5;
        this.first = report;
        this.second = listener;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte b = this.caseId;
        // Used as the empty base modifier in several cases below.
        Constants emptyMarker = Constants.DEFAULT;
        // This sentinel marks a slot that has never been filled. Each remember-style block creates
        // its value only when it sees it.
        CompositionLocalDefault compositionLocalDefault = ApduSupport.EMPTY;
        Unit unit = Unit.INSTANCE;
        int i = 0;
        Scope scope;
        switch (b) {
            case 0:
                OptionsHolder optionsHolder = (OptionsHolder) this.first;
                Transformer onReadCard = (Transformer) this.second;
                ((ComposerHolder) p1).getClass();
                scope = (Scope) p2;
                // Bit 0 of the changed flags and the 17/16 comparison decide whether the body runs
                // or the group is skipped.
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    ChainableModifier padding = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0f);
                    Spacing spacing = ColumnPolicies.columnMeasurePolicy(ComposeUtils.createDefaultSpacing(12.0f), UiDefaults.START_ALIGNMENT, scope, 6);
                    int hashCode = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext = scope.currentContext();
                    ChainableModifier resolveModifier = NodeUtils.resolveModifier(scope, padding);
                    ComposeRuntime.INSTANCE.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext);
                    Integer num = hashCode;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier);
                    CharSequence code = optionsHolder.current().code;
                    code.getClass();
                    // The read button is only enabled for exactly six digits.
                    boolean isComplete = false;
                    if (code.length() == 6 && code.length() <= 6) {
                        isComplete = true;
                        for (int index = 0; index < code.length(); index++) {
                            char charAt = code.charAt(index);
                            // The character ':' directly follows '9', so this test rejects
                            // anything outside '0' to '9'.
                            if ('0' > charAt || charAt >= ':') {
                                isComplete = false;
                                break;
                            }
                        }
                    }
                    FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                    OperationsProvider.textField(optionsHolder, TestTags.testTag(fillWidth, "managementCardAccessNumber"), false, null, null, Audit.WARNING, null, null, false, InputDefaults.DEFAULT, 0, '\0', new PaddingValues(8, 7, 113), null, null, null, null, scope, 196662, 1572864, 8298460);
                    ChainableModifier readCardModifier = TestTags.testTag(fillWidth, "managementReadCard");
                    // The click action is rebuilt when completeness or the callback changes.
                    // Otherwise an old lambda would keep a stale enabled state or an old callback.
                    boolean changed0 = scope.changed(isComplete) | scope.changed(onReadCard);
                    Object readSlot = scope.nextSlot();
                    if (changed0 || readSlot == compositionLocalDefault) {
                        // The fence publishes the captured fields before the action goes into the
                        // slot table.
                        Fallback fallback = new Fallback((byte) 0);
                        readSlot = fallback;
                        fallback.first = isComplete;
                        fallback.second = optionsHolder;
                        fallback.third = onReadCard;
                        VarHandle.storeStoreFence();
                        scope.updateSlot(readSlot);
                    }
                    // The button is enabled only when isComplete is true.
                    ComposeUtils.createSlotCommand((Action) readSlot, readCardModifier, isComplete, null, null, null, null, null, Audit.INFO, scope, 805306416, 504);
                    scope.endGroup(true);
                } else {
                    scope.skipToGroupEnd();
                }
                return unit;
            case 1:
                CardDetails cardDetails = (CardDetails) this.first;
                String str3 = (String) this.second;
                ((ComposerHolder) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    ChainableModifier padding2 = ListUtils.padding(emptyMarker, 14.0f);
                    Spacing spacing2 = ColumnPolicies.columnMeasurePolicy(ComposeUtils.createDefaultSpacing(8.0f), UiDefaults.START_ALIGNMENT, scope, 6);
                    int hashCode2 = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext2 = scope.currentContext();
                    ChainableModifier resolveModifier2 = NodeUtils.resolveModifier(scope, padding2);
                    ComposeRuntime.INSTANCE.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    NodeSetter measurePolicySetter = UiDefaults.SET_MEASURE_POLICY;
                    Updaters.set(measurePolicySetter, scope, spacing2);
                    NodeApplier localsSetter = UiDefaults.SET_COMPOSITION_LOCALS;
                    Updaters.set(localsSetter, scope, currentContext2);
                    Integer num2 = hashCode2;
                    NodeSetter keyHashSetter = UiDefaults.SET_COMPOSITE_KEY_HASH;
                    Updaters.set(keyHashSetter, scope, num2);
                    OffsetPacker.endNode(scope);
                    NodeApplier modifierSetter = UiDefaults.SET_MODIFIER;
                    Updaters.set(modifierSetter, scope, resolveModifier2);
                    FillModifier fillWidth2 = SizeModifiers.FILL_MAX_WIDTH;
                    Column column = RowPolicies.rowMeasurePolicy(ComposeUtils.edgeEnd, UiDefaults.CENTER_BIAS, scope, 54);
                    int hashCode3 = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext3 = scope.currentContext();
                    ChainableModifier modifierNode = NodeUtils.resolveModifier(scope, fillWidth2);
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(measurePolicySetter, scope, column);
                    Updaters.set(localsSetter, scope, currentContext3);
                    StringBuilderUtils.updateKeyedNode(hashCode3, scope, keyHashSetter, scope);
                    Updaters.set(modifierSetter, scope, modifierNode);
                    TextStyle textStyle = ((Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY)).bodyMedium;
                    TextComposables.text(str3, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, textStyle, scope, 1572864, 0, 131006);
                    Column column2 = RowPolicies.rowMeasurePolicy(ComposeUtils.createDefaultSpacing(6.0f), UiDefaults.TOP_ALIGNMENT, scope, 6);
                    int hashCode4 = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext4 = scope.currentContext();
                    ChainableModifier resolveModifier3 = NodeUtils.resolveModifier(scope, emptyMarker);
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(measurePolicySetter, scope, column2);
                    Updaters.set(localsSetter, scope, currentContext4);
                    StringBuilderUtils.updateKeyedNode(hashCode4, scope, keyHashSetter, scope);
                    Updaters.set(modifierSetter, scope, resolveModifier3);
                    boolean positive = cardDetails.isPositive();
                    String secondaryValue = cardDetails.secondaryValue;
                    String primaryValue = cardDetails.primaryValue;
                    String str4 = cardDetails.timestamp;
                    if (positive) {
                        // Each branch opens its own replaceable group with a distinct key, so
                        // switching branches replaces the content instead of reusing the wrong
                        // slots.
                        scope.startReplaceableGroup(-193852858);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362028, scope), Icons.tint(scope), scope, 0);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-193621319);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362026, scope), ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface, scope, 0);
                        scope.endGroup(false);
                    }
                    // The icon appears only when the warning flag is set and has not been
                    // suppressed.
                    if (cardDetails.warningFlag && !cardDetails.warningSuppressed) {
                        scope.startReplaceableGroup(-193304809);
                        NodeUtils.drawIcon(KeyCodeConverter.stringResource(2131362027, scope), ((ColorScheme) scope.consume(LocalColors.COLORS)).primary, scope, 0);
                        scope.endGroup(false);
                    } else {
                        // An empty group keeps the group structure the same whether or not the
                        // icon is shown.
                        scope.startReplaceableGroup(-193072247);
                        scope.endGroup(false);
                    }
                    // The first call closes the inner icon row and the second closes the header
                    // row. Both must come before the labeled values, which belong to the outer
                    // column.
                    scope.endGroup(true);
                    scope.endGroup(true);
                    // Null or blank values produce an empty group and show no row.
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
                            boolean digitsOnly = true;
                            for (int index = 0; index < str4.length(); index++) {
                                char charAt = str4.charAt(index);
                                // Any character other than a digit or 'Z' leaves the original
                                // string unchanged.
                                if (!Character.isDigit(charAt) && charAt != 'Z') {
                                    digitsOnly = false;
                                    break;
                                }
                            }
                            if (digitsOnly) {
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
                        // The value is shown as-is when it matched neither format.
                        NodeUtils.labeledValue(stringResource, str4, scope, 0);
                        scope.endGroup(false);
                    }
                    if (cardDetails.noticeHidden) {
                        scope.startReplaceableGroup(-1291005167);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(-1291280447);
                        TextComposables.text(KeyCodeConverter.stringResource(2131361870, scope), null, ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface, 0L, FontWeight.MEDIUM, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) scope.consume(LocalTypographyKeys.TYPOGRAPHY)).titleMedium, scope, 1572864, 0, 131002);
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
                ((ComposerHolder) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16)) {
                    ChainableModifier padding4 = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 32.0f);
                    Alignment centerAlignment = UiDefaults.CENTER_ALIGNMENT;
                    Spacing spacing3 = ColumnPolicies.columnMeasurePolicy(ComposeUtils.createDefaultSpacing(16.0f), centerAlignment, scope, 54);
                    int hashCode5 = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext5 = scope.currentContext();
                    ChainableModifier resolveModifier4 = NodeUtils.resolveModifier(scope, padding4);
                    ComposeRuntime.INSTANCE.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing3);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext5);
                    Integer num3 = hashCode5;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num3);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier4);
                    Spacers.Spacer(null, 0L, 0.0f, 0L, 0, 0.0f, scope, 0, 63);
                    CompositionLocalKey typographyKey = LocalTypographyKeys.TYPOGRAPHY;
                    TextStyle textStyle2 = ((Typography) scope.consume(typographyKey)).titleLarge;
                    TextComposables.text(str7, null, 0L, 0L, null, null, 0L, TextOverflows.of(3), 0L, 0, false, 0, 0, textStyle2, scope, 0, 0, 130046);
                    // When there is no second string, a placeholder resource is shown in a muted
                    // color instead.
                    if (str8 == null) {
                        scope.startReplaceableGroup(158833373);
                        String stringResource2 = KeyCodeConverter.stringResource(2131361890, scope);
                        TextStyle textStyle3 = ((Typography) scope.consume(typographyKey)).labelMedium;
                        TextComposables.text(stringResource2, null, ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurfaceVariant, 0L, null, null, 0L, TextOverflows.of(3), 0L, 0, false, 0, 0, textStyle3, scope, 0, 0, 130042);
                        scope.endGroup(false);
                    } else {
                        scope.startReplaceableGroup(159149139);
                        TextStyle textStyle4 = ((Typography) scope.consume(typographyKey)).headlineSmall;
                        TextComposables.text(str8, null, 0L, 0L, FontWeight.BOLD, null, 0L, TextOverflows.of(3), 0L, 0, false, 0, 0, textStyle4, scope, 1572864, 0, 129982);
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
                ((ComposerHolder) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16 ? true : i != 0)) {
                    ChainableModifier padding5 = ListUtils.padding(SizeModifiers.FILL_MAX_WIDTH, 24.0f);
                    Alignment centerAlignment2 = UiDefaults.CENTER_ALIGNMENT;
                    Spacing spacing4 = ColumnPolicies.columnMeasurePolicy(ComposeUtils.createDefaultSpacing(16.0f), centerAlignment2, scope, 54);
                    int hashCode6 = Long.hashCode(scope.compositeKeyHash);
                    CompositionContext currentContext6 = scope.currentContext();
                    ChainableModifier resolveModifier5 = NodeUtils.resolveModifier(scope, padding5);
                    ComposeRuntime.INSTANCE.getClass();
                    scope.startReusableNode();
                    if (scope.inserting) {
                        scope.createNode(LayoutNode.NOT_SET);
                    } else {
                        scope.useNode();
                    }
                    Updaters.set(UiDefaults.SET_MEASURE_POLICY, scope, spacing4);
                    Updaters.set(UiDefaults.SET_COMPOSITION_LOCALS, scope, currentContext6);
                    Integer num4 = hashCode6;
                    Updaters.set(UiDefaults.SET_COMPOSITE_KEY_HASH, scope, num4);
                    OffsetPacker.endNode(scope);
                    Updaters.set(UiDefaults.SET_MODIFIER, scope, resolveModifier5);
                    ImageVector imageVector = ByteCodec.CLEAR_ICON;
                    // The icon vector is built once and then cached in a static field. Later
                    // compositions reuse it.
                    if (imageVector == null) {
                        VectorBuilder vectorBuilder = new VectorBuilder("Outlined.Clear", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                        int i4 = PathFillTypes.NON_ZERO;
                        long j = StateValue.DEFAULT_COLOR;
                        SolidColor solidColor = new SolidColor(j);
                        PathTextAdapter pathTextAdapter = new PathTextAdapter((byte) 27);
                        // This draws a closed outline on a 24 by 24 viewport, symmetric about the
                        // point (12, 12).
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
                        VectorBuilder.addPath(vectorBuilder, (ArrayList) pathTextAdapter.nodes, solidColor, 14336);
                        imageVector = vectorBuilder.build();
                        ByteCodec.CLEAR_ICON = imageVector;
                    }
                    long iconColor = ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurface;
                    IconComposables.icon(imageVector, "Failed", SizeModifiers.size(emptyMarker, 48.0f), iconColor, scope, 432, 0);
                    String stringResource3 = KeyCodeConverter.stringResource(2131361975, scope);
                    CompositionLocalKey typographyKey2 = LocalTypographyKeys.TYPOGRAPHY;
                    TextStyle textStyle5 = ((Typography) scope.consume(typographyKey2)).bodySmall;
                    TextComposables.text(stringResource3, null, 0L, 0L, FontWeight.BOLD, null, 0L, null, 0L, 0, false, 0, 0, textStyle5, scope, 1572864, 0, 131006);
                    TextStyle textStyle6 = ((Typography) scope.consume(typographyKey2)).labelMedium;
                    TextComposables.text(str9, null, 0L, 0L, null, null, 0L, TextOverflows.of(3), 0L, 0, false, 0, 0, textStyle6, scope, 0, 0, 130046);
                    ComposeUtils.createSlotCommand(action, null, false, null, null, null, null, null, SpecDefaults.DEFAULT_SPEC, scope, 805306368, 510);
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
                    Object collectorSlot = scope.nextSlot();
                    // The collector is created once per slot and kept across recompositions.
                    if (collectorSlot == compositionLocalDefault) {
                        ItemCollector newCollector = new ItemCollector();
                        collectorSlot = newCollector;
                        newCollector.items = new SnapshotList();
                        VarHandle.storeStoreFence();
                        scope.updateSlot(collectorSlot);
                    }
                    ItemCollector itemCollector = (ItemCollector) collectorSlot;
                    // The list is cleared before content runs again, so items from the previous
                    // pass are not duplicated.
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
                ((ComposerHolder) p1).getClass();
                scope = (Scope) p2;
                if (scope.shouldExecute(1 & ((Integer) p3).intValue(), (((Integer) p3).intValue() & 17) != 16 ? true : i != 0)) {
                    Object taskSlot = scope.nextSlot();
                    // The interrupt action and the handler are each remembered once. They are
                    // never rebuilt, so the first listener captured stays in use.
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
                        handlerSlot = new ActionHandler((byte) 6);
                        scope.updateSlot(handlerSlot);
                    }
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
                scope.startReplaceableGroup(759876635);
                Object stateSlot = scope.nextSlot();
                // The state and vector cache are created once from the source's first value. Later
                // changes reach the cache through the launched effect.
                if (stateSlot == compositionLocalDefault) {
                    stateSlot = StateFactory.createState(stateSource);
                    scope.updateSlot(stateSlot);
                }
                FloatState floatState = (FloatState) stateSlot;
                Object cacheSlot = scope.nextSlot();
                if (cacheSlot == compositionLocalDefault) {
                    PackedVector initialValue = PackedVector.of(((PackedVector) floatState.getValue()).packed);
                    Origin origin = ZeroVector.VECTOR_CONVERTER;
                    PackedVector threshold = PackedVector.of(ZeroVector.THRESHOLD);
                    cacheSlot = new VectorCache(initialValue, origin, threshold, 8);
                    scope.updateSlot(cacheSlot);
                }
                VectorCache vectorCache = (VectorCache) cacheSlot;
                boolean changed = scope.changedInstance(vectorCache);
                Object nextSlot = scope.nextSlot();
                // The effect lambda is recreated only when the cache instance changes.
                if (changed || nextSlot == compositionLocalDefault) {
                    nextSlot = new VectorLambda(floatState, vectorCache, null, (byte) 11);
                    scope.updateSlot(nextSlot);
                }
                Launcher.launchedEffect((BinaryAction) nextSlot, scope, unit);
                AnimationSpec animationSpec = vectorCache.currentState;
                boolean changed2 = scope.changed(animationSpec);
                Object nextSlot2 = scope.nextSlot();
                // A new action is made when the cache's current state changes. The modifier
                // factory then receives an action that reads the latest state.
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
                SpanStyleRequest spanStyleRequest = (SpanStyleRequest) p1;
                int intValue2 = (Integer) p2;
                int intValue3 = (Integer) p3;
                FontFamily fontFamily = spanStyleRequest.fontFamily;
                FontWeight requestedWeight = spanStyleRequest.fontWeight;
                // A missing weight falls back to NORMAL, a missing style to 0, and a missing
                // synthesis to 65535.
                FontWeight fontWeight = requestedWeight == null ? FontWeight.NORMAL : requestedWeight;
                FontStyleRules requestedStyle = spanStyleRequest.fontStyle;
                FontStyleRules fontStyle = FontStyleRules.of(requestedStyle != null ? requestedStyle.value : i);
                FontSynthesisRules requestedSynthesis = spanStyleRequest.fontSynthesis;
                Typeface typeface = (Typeface) fontResolver.resolve(fontFamily, fontWeight, fontStyle, FontSynthesisRules.of(requestedSynthesis != null ? requestedSynthesis.value : 65535));
                TypefaceSpanHolder typefaceSpanHolder = new TypefaceSpanHolder((byte) 1);
                typefaceSpanHolder.first = typeface;
                VarHandle.storeStoreFence();
                // The span is applied from intValue2 to intValue3 with flag 33. In the Android
                // Spanned API this is SPAN_EXCLUSIVE_EXCLUSIVE.
                spannable.setSpan(typefaceSpanHolder, intValue2, intValue3, 33);
                return unit;
            default:
                WifiManager wifiManager = (WifiManager) this.first;
                ConnectMapper connectMapper = (ConnectMapper) this.second;
                scope = (Scope) p2;
                ((Integer) p3).getClass();
                scope.startReplaceableGroup(-102778667);
                Object nextSlot3 = scope.nextSlot();
                if (nextSlot3 == compositionLocalDefault) {
                    nextSlot3 = Launcher.rememberCoroutineScope(scope);
                    scope.updateSlot(nextSlot3);
                }
                CoroutineScope coroutineScope = (CoroutineScope) nextSlot3;
                Object nextSlot4 = scope.nextSlot();
                // Pending state starts as null and persists for the lifetime of the group.
                if (nextSlot4 == compositionLocalDefault) {
                    nextSlot4 = States.remember(null);
                    scope.updateSlot(nextSlot4);
                }
                MutableState mutableState = (MutableState) nextSlot4;
                MutableState derive = States.derive(wifiManager, scope);
                boolean changed3 = scope.changed(connectMapper);
                Object nextSlot5 = scope.nextSlot();
                // The disposable effect is keyed on connectMapper. A new mapper disposes the old
                // registration and builds a new callback.
                if (changed3 || nextSlot5 == compositionLocalDefault) {
                    UiDispatchContinuation uiDispatchContinuation = new UiDispatchContinuation((byte) 3);
                    nextSlot5 = uiDispatchContinuation;
                    uiDispatchContinuation.first = mutableState;
                    uiDispatchContinuation.second = connectMapper;
                    VarHandle.storeStoreFence();
                    scope.updateSlot(nextSlot5);
                }
                Launcher.disposableEffect(connectMapper, (Transformer) nextSlot5, scope);
                // The pointer handler is rebuilt when the coroutine scope, the mapper or the
                // derived state changes. Otherwise it would keep stale references to them.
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
                // connectMapper is the pointerInput key. Changing it restarts pointer handling.
                ChainableModifier pointerInput = PointerModifiers.pointerInput(emptyMarker, connectMapper, (PointerInputEventHandler) nextSlot6);
                scope.endGroup(false);
                return pointerInput;
        }
    }
}
