package unnamed;

/**
 * Arrangement helpers: each fills outPositions with the start of every child, in order, or in
 * reverse order of the children when reverse is set.
 */
public final class ComposeUtils {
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
