package unnamed;

/**
 * Arrangement helpers: each fills outPositions with the start of every child, in order, or in
 * reverse order of the children when reverse is set.
 */
public final class ComposeUtils {
    /** Arrangement with the first child at the start, the last at the end and equal space between. */
    public static final Arrangeable edgeEnd = (totalSize, density, sizes, outPositions) ->
            layoutSpaceBetween(totalSize, sizes, outPositions, false);

    private static int sum(int[] sizes) {
        int total = 0;
        for (int size : sizes) {
            total += size;
        }
        return total;
    }

    /** Packs the children at the start. */
    public static void layoutStartPositions(int[] sizes, int[] outPositions, boolean reverse) {
        int current = 0;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /** Packs the children at the end of totalSize. */
    public static void layoutEndPositions(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int current = totalSize - sum(sizes);
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = current;
            current += sizes[index];
        }
    }

    /** Centres the packed children in totalSize. */
    public static void distributeCentered(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        float current = (totalSize - sum(sizes)) / 2.0f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index];
        }
    }

    /**
     * Spreads the free space evenly between the children, none before the first or after the
     * last; a single child sits at the start (at the end when reversed).
     */
    public static void layoutSpaceBetween(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        if (sizes.length == 0) {
            return;
        }
        float gap = (float) (totalSize - sum(sizes)) / Math.max(sizes.length - 1, 1);
        float current = reverse && sizes.length == 1 ? gap : 0.0f;
        for (int i = 0; i < sizes.length; i++) {
            int index = reverse ? sizes.length - 1 - i : i;
            outPositions[index] = Math.round(current);
            current += sizes[index] + gap;
        }
    }


    private static final long MAX_MILLIS = Long.MAX_VALUE / 2;

    // A duration held in milliseconds: the shifted value with the low (unit) bit set.
    public static long encodeRawDuration(long millis) {
        return (millis << 1) + 1;
    }

    // The sum of two millisecond values, held to the range a millisecond duration can take.
    public static long addDurationSaturated(long millis, long otherMillis) {
        long sum = millis + otherMillis;
        if (((millis ^ sum) & (otherMillis ^ sum)) < 0) {
            sum = millis < 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
        return Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, sum));
    }

    public static void updateFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * A PIN field tagged testTag: label above, the digits shown as bullets, supportingText below
     * (errorText instead while isError), a number keyboard with the imeAction key, which runs
     * onImeAction. Input past maxLength digits is cut off. Bit 4 of defaults leaves modifier out.
     */
    public static void ShowPinInputField(PinFieldState state, String label, ChainableModifier modifier, int imeAction, Action onImeAction,
            int maxLength, String supportingText, boolean isError, String errorText, String testTag, Scope composer, int changed,
            int defaults) {
        composer.startReplaceGroup(-1930712246);
        ChainableModifier base = (defaults & 4) != 0 || modifier == null ? SizeModifiers.FILL_MAX_WIDTH : SizeModifiers.FILL_MAX_WIDTH.then(modifier);
        ChainableModifier tagged = Asn1Prefixes.withTag(base, testTag);
        if (onImeAction != null) {
            tagged = SemanticsModifiers.semantics(tagged, false, config -> {
                ((SemanticsConfig) config).props.put(ActionKeys.PRIMARY_ACTION, (Action) () -> {
                    onImeAction.invoke();
                    return Boolean.TRUE;
                });
                return kotlin.Unit.INSTANCE;
            });
        }
        String below = isError && errorText != null ? errorText : supportingText;
        PinFields.field(state, tagged, false, null, below == null ? null : pinFieldText(below), pinFieldText(label), null, null, isError,
                KeyboardDefaults.PIN, 0, '\u0000', new KeyboardConfig(8, imeAction), null, null, null, null, composer, 0, 0, 8);
        String text = state.snapshot().text.toString();
        if (text.length() > maxLength) {
            Launcher.sideEffect(() -> {
                state.setText(text.substring(0, maxLength));
                return kotlin.Unit.INSTANCE;
            }, composer);
        }
        composer.endReplaceGroup();
    }

    private static Content pinFieldText(String text) {
        return (Content) (composer, changed) -> {
            Scope scope = (Scope) composer;
            long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
            Texts.text(text, null, color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), scope, 0, 0, 131070);
            return kotlin.Unit.INSTANCE;
        };
    }

    /** A built icon shared by the composables that show it, built on first use. */
    public static VectorImage sharedScope;

    /** The composable lambda remembered here (as rememberComposableLambda). */
    public static RestartableLambda rememberTaskNode(int key, Object block, Scope composer) {
        return rememberComposableLambda(key, block, composer);
    }

    /** The composable lambda remembered here, now running block (see ComposeLambdas.composableLambda). */
    public static RestartableLambda rememberComposableLambda(int key, Object block, Scope composer) {
        return ComposeLambdas.composableLambda(key, block, composer);
    }

    // The composer's compound key hash at the current group, as an int.
    public static int currentKeyHash(Scope scope) {
        return Long.hashCode(scope.compoundKeyHash);
    }

    /** Draws the content in a layer whose properties block sets. */
    public static ChainableModifier withLayer(ChainableModifier modifier, Transformer block) {
        return modifier.then(new LayerElement(block));
    }

    /** Clears the text of each field. */
    public static void validateHolders(MutableState... fields) {
        for (MutableState field : fields) {
            field.setValue("");
        }
    }

    /**
     * Asks the card channel for its state again: progress shows while it runs; the answer goes to
     * resultState and then to nextHandler, and finishedState turns true.
     */
    public static void dispatchActionRequest(BlockCipherOperations channel, MutableState resultState, Transformer nextHandler,
            MutableState progressState, MutableState finishedState, MutableState noticeState, MutableState dismissState) {
        progressState.setValue(Boolean.TRUE);
        channel.init(result -> {
            progressState.setValue(Boolean.FALSE);
            resultState.setValue(result);
            finishedState.setValue(Boolean.TRUE);
            return nextHandler.apply(result);
        });
    }

    /**
     * A PIN keypad: the PIN entered so far as dots (in the primary colour while focused), the digit
     * keys 1 to 9 in rows (7 to 9 first when reverseLayout) and a row of the left key, 0 and the
     * right key, then delete (enabled while pressDelete) and confirm. Keys are enabled while
     * enabled; a digit key hands its digit to onKeyClick.
     */
    public static void ShowPinStatusPanel(PanelSize size, boolean enabled, boolean focused, Action onLeftClick,
            Transformer onKeyClick, Action onRightClick, Action onDeleteClick, Action onSureClick, boolean pressDelete,
            boolean reverseLayout, PinFieldState state, Scope composer, int changed) {
        composer.startReplaceGroup(-1046612934);
        PanelSize keys = size == null ? PanelSize.MEDIUM : size;
        ScreenParts.column(Asn1Prefixes.withTag(EmptyModifier.INSTANCE, "pinPanel"), 8.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            ColorScheme scheme = ScreenParts.colors(scope);
            String dots = "\u2022".repeat(state.snapshot().text.length());
            ScreenParts.text(dots, ScreenParts.typography(scope).headline, focused ? scheme.primary : scheme.onSurfaceVariant,
                    null, scope);
            for (int r = 0; r < 3; r++) {
                int first = (reverseLayout ? 2 - r : r) * 3 + 1;
                ScreenParts.row(EmptyModifier.INSTANCE, 8.0F, scope, (c2, ch2) -> {
                    for (int digit = first; digit < first + 3; digit++) {
                        int key = digit;
                        pinKey(String.valueOf(key), keys, enabled, () -> onKeyClick.apply(key), (Scope) c2);
                    }
                    return kotlin.Unit.INSTANCE;
                });
            }
            ScreenParts.row(EmptyModifier.INSTANCE, 8.0F, scope, (c2, ch2) -> {
                pinKey("\u2190", keys, enabled, onLeftClick, (Scope) c2);
                pinKey("0", keys, enabled, () -> onKeyClick.apply(0), (Scope) c2);
                pinKey("\u2192", keys, enabled, onRightClick, (Scope) c2);
                return kotlin.Unit.INSTANCE;
            });
            ScreenParts.row(EmptyModifier.INSTANCE, 8.0F, scope, (c2, ch2) -> {
                pinKey("\u232B", keys, enabled && pressDelete, onDeleteClick, (Scope) c2);
                Widgets.Button(onSureClick, Asn1Prefixes.withTag(SizeModifiers.size(EmptyModifier.INSTANCE, keys.keyWidth * 2.0F + 8.0F,
                        keys.keyHeight), "pinPanelConfirm"), enabled, null, null, null, null, null,
                        ScreenParts.label(R.string.button_ok), (Scope) c2, 0, 504);
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    private static void pinKey(String label, PanelSize size, boolean enabled, Action onClick, Scope composer) {
        Widgets.OutlinedButton(onClick, SizeModifiers.size(EmptyModifier.INSTANCE, size.keyWidth, size.keyHeight), enabled, null,
                null, null, new ContentPadding(0.0F, 0.0F, 0.0F, 0.0F), (rowScope, c, ch) -> {
                    Scope scope = (Scope) c;
                    long color = ((ColorUtils) scope.consume(ContentColorLocals.LOCAL)).packed;
                    ScreenParts.text(label, (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE), color, null, scope);
                    return kotlin.Unit.INSTANCE;
                }, composer, 0, 52);
    }

    /**
     * A card without content: the shape (rounded 12 unless a shape is given) filled with the
     * container colour, at the elevation, running onClick when clicked while enabled.
     */
    public static void ShowDefaultCard(Action onClick, ChainableModifier modifier, boolean enabled, LayoutMeasurer shape,
            CardColors colors, CardElevation elevation, Scope composer, int changed) {
        composer.startReplaceGroup(-1913627311);
        ColorScheme scheme = ScreenParts.colors(composer);
        CardColors resolved = colors != null ? colors : new CardColors(StateValue.withAlpha(0.08F, scheme.primary), scheme.onSurface);
        FieldShape outline = shape instanceof FieldShape ? (FieldShape) shape : Shapes.rounded(12.0F);
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        Components.Card(MiscOps.clickable(base, enabled, null, onClick, 0), outline, resolved, elevation, null,
                (scope, c, ch) -> kotlin.Unit.INSTANCE, composer, 0, elevation == null ? 24 : 16);
        composer.endReplaceGroup();
    }

    /**
     * Changing PIN 1 or PIN 2 (by operation): the current PIN, the new PIN and its repeat, each
     * marked while its error flag is set (the repeat also while it differs from the new PIN), the
     * PIN's length hint under the new PIN while showHint, and a submit button running onSubmit,
     * enabled while enabled, not busy and every field is filled.
     */
    public static void ShowPinAction(PinOperation operation, PinFieldState current, PinFieldState newPin, PinFieldState repeat,
            boolean enabled, boolean busy, boolean currentError, boolean newError, boolean repeatError, boolean showHint,
            Action onSubmit, Scope composer, int changed) {
        composer.startReplaceGroup(1446071287);
        boolean pin2 = operation == PinOperation.CHANGE_PIN2;
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            ScreenParts.text(StringResources.get(pin2 ? R.string.change_pin2 : R.string.change_pin1, scope),
                    ScreenParts.typography(scope).headline, 0L, null, scope);
            ShowPinInputField(current, StringResources.get(pin2 ? R.string.current_pin2 : R.string.current_pin1, scope), null, 6, null,
                    12, null, currentError, null, "pinActionCurrent", scope, 0, 4);
            pinFields(pin2, newPin, repeat, newError, repeatError, showHint, enabled && !busy && current.snapshot().text.length() > 0,
                    onSubmit, pin2 ? R.string.change_pin2 : R.string.change_pin1, "pinAction", scope);
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    /**
     * Unblocking PIN 1 or PIN 2 with the PUK (by operation): the PUK, the new PIN and its repeat,
     * marked as in ShowPinAction, and a submit button running onSubmit, enabled while enabled, not
     * busy and every field is filled.
     */
    public static void ShowPinDetails(PinOperation operation, PinFieldState puk, PinFieldState newPin, PinFieldState repeat,
            boolean enabled, boolean busy, boolean pukError, boolean newError, boolean repeatError, Action onSubmit, Scope composer,
            int changed) {
        composer.startReplaceGroup(-1338406120);
        boolean pin2 = operation == PinOperation.RESET_PIN2;
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), 12.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            ScreenParts.text(StringResources.get(pin2 ? R.string.unblock_pin2 : R.string.unblock_pin1, scope),
                    ScreenParts.typography(scope).headline, 0L, null, scope);
            ShowPinInputField(puk, StringResources.get(R.string.puk, scope), null, 6, null, 12, null, pukError, null,
                    "pinDetailsPuk", scope, 0, 4);
            pinFields(pin2, newPin, repeat, newError, repeatError, false, enabled && !busy && puk.snapshot().text.length() > 0,
                    onSubmit, pin2 ? R.string.unblock_pin2 : R.string.unblock_pin1, "pinDetails", scope);
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    private static void pinFields(boolean pin2, PinFieldState newPin, PinFieldState repeat, boolean newError, boolean repeatError,
            boolean showHint, boolean ready, Action onSubmit, int submitLabel, String tag, Scope composer) {
        String newText = newPin.snapshot().text.toString();
        String repeatText = repeat.snapshot().text.toString();
        boolean mismatch = repeatText.length() > 0 && !repeatText.equals(newText);
        String hint = showHint ? StringResources.get(pin2 ? R.string.pin2_hint : R.string.pin1_hint, composer) : null;
        ShowPinInputField(newPin, StringResources.get(pin2 ? R.string.new_pin2 : R.string.new_pin1, composer), null, 6, null, 12, hint,
                newError, null, tag + "New", composer, 0, 4);
        ShowPinInputField(repeat, StringResources.get(pin2 ? R.string.new_pin2_repeat : R.string.new_pin1_repeat, composer), null, 7,
                onSubmit, 12, null, repeatError || mismatch, mismatch ? StringResources.get(R.string.pins_do_not_match, composer) : null,
                tag + "Repeat", composer, 0, 4);
        ScreenParts.button(submitLabel, tag + "Submit", ready && newText.length() > 0 && repeatText.length() > 0 && !mismatch, onSubmit,
                composer);
    }

    /** Content in the theme's primary colour, in a box with modifier. */
    public static void primaryContent(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(-1708412613);
        int dirty = SurfaceComposables.dirty(modifier, content, scope, changed);
        if (scope.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            SurfaceComposables.contentBox(modifier, ((ColorScheme) scope.consume(LocalColors.COLORS)).primary, content, scope);
        } else {
            scope.skipToGroupEnd();
        }
        SurfaceComposables.restart(scope, (byte) 0, modifier, content, changed);
    }

    /** Content in the theme's secondary text colour (on-surface variant), in a box with modifier. */
    public static void secondaryContent(ChainableModifier modifier, BinaryAction content, Scope composer, int changed) {
        Scope scope = composer.startRestartGroup(1552430377);
        int dirty = SurfaceComposables.dirty(modifier, content, scope, changed);
        if (scope.shouldExecute(dirty & 1, (dirty & 19) != 18)) {
            SurfaceComposables.contentBox(modifier, ((ColorScheme) scope.consume(LocalColors.COLORS)).onSurfaceVariant, content,
                    scope);
        } else {
            scope.skipToGroupEnd();
        }
        SurfaceComposables.restart(scope, (byte) 1, modifier, content, changed);
    }
}
