/*
 * Gathers unrelated static helpers: encoding a value to bytes, adapting an RGB colour space to
 * D50, reading a node's composition locals and host view, applying a modifier transform and
 * showing a card. The largest helper composes a masked secure text field. It builds semantics for
 * input and accessibility, emits a padded box of masked text and stores all its arguments in a
 * restart block.
 */
package unnamed;

/**
 * Colour space adaptation.
 */
public final class ByteCodec {
    /**
     * Delegates to the value's own toBytes with the given defaults.
     */
    public static byte[] encode(EncodableValue value, EncodingDefaults defaults) {
        return value.toBytes(defaults);
    }

    private ByteCodec() {
    }

    /** The "clear" icon, built on first use. */
    public static VectorImage CLEAR_ICON;

    /** Content of the browser's back action: the back arrow, described as "Back". */
    public static final RestartableLambda backActionContent = new RestartableLambda(1727326140,
            (BinaryAction) (composer, changed) -> {
                Scope scope = (Scope) composer;
                // The back label is read from string resources, and changed is passed straight
                // through to contentIcon.
                Controls.contentIcon(ArrowIcons.back(), StringResources.get(R.string.back, scope), scope, (Integer) changed);
                return kotlin.Unit.INSTANCE;
            });

    /**
     * An RGB space adapted to the D50 white point (Bradford); other spaces, and spaces already at
     * D50, are returned as they are.
     */
    public static ColorSpaceSpec adapt(ColorSpaceSpec space) {
        if (!(space instanceof RgbSpaceSpec)) {
            return space;
        }
        RgbSpaceSpec rgb = (RgbSpaceSpec) space;
        // A space already at D50 is returned as the same object, not a copy.
        if (rgb.whitePoint.equals(WhitePointSpec.D50)) {
            return rgb;
        }
        // Builds the Bradford adaptation matrix from the space's white point to D50, both in XYZ.
        float[] adaptation = Matrices.chromaticAdaptation(Matrices.BRADFORD, rgb.whitePoint.toXyz(), WhitePointSpec.D50.toXyz());
        // The adapted space combines the adaptation matrix with the space's transform and keeps
        // the name, primaries, curves, value range and id.
        return new RgbSpaceSpec(rgb.name, rgb.primaries, WhitePointSpec.D50, Matrices.mul3x3(adaptation, rgb.transform),
                rgb.encodeCurve, rgb.decodeCurve, rgb.minValue, rgb.maxValue, rgb.id);
    }

    /**
     * The value of the composition local key where node sits: the one provided above its layout
     * node, else the local's default.
     */
    public static Object currentValueOf(ModifierNode node, LocalKey key) {
        LayoutNode layoutNode = node.layoutNode;
        // A node with no layout node reads from LocalMap.EMPTY instead of failing.
        return (layoutNode != null ? layoutNode.localMap : LocalMap.EMPTY).getCurrentValue(key);
    }

    /** The view that hosts node's composition. */
    public static android.view.View requireHostView(ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        OwnerView owner = layoutNode != null ? layoutNode.ownerView : null;
        // Throws when the node is detached or its owner is not a View; instanceof is false for
        // null.
        if (!(owner instanceof android.view.View)) {
            throw new IllegalStateException("This node is not attached to a host view");
        }
        return (android.view.View) owner;
    }

    /** A card holding content; the same as Components.Card. */
    public static void render(ChainableModifier modifier, FieldShape shape, CardColors colors, CardElevation elevation,
            DrawModifiers.BorderElement border, ComposableFunction content, Scope composer, int changed, int defaults) {
        // Passes every argument, composer and flags included, straight to Components.Card.
        Components.Card(modifier, shape, colors, elevation, border, content, composer, changed, defaults);
    }

    /** modifier changed by transform (a Transformer from modifier to modifier). */
    public static ChainableModifier applyTransform(ChainableModifier modifier, Transformer transform) {
        // The transform's result is cast back, so a result that is not a modifier throws
        // ClassCastException.
        return (ChainableModifier) transform.apply(modifier);
    }

    /**
     * A basic secure text field: state's text, shown as obfuscationChar per character unless obfuscationMode is 2
     * (visible), in an outlined box that decorator (when given) wraps. While enabled, text set through the field's
     * SetText action passes through inputTransformation into state, and its PerformImeAction action runs
     * onKeyboardAction with the keyboard's IME action. onTextLayout is told the shown text once it is laid out.
     * The field takes no focus in this host, so no cursor is drawn with cursorBrush and interactionSource gets
     * no focus interactions; both are kept for the restart.
     */
    public static void render(PinFieldState state, ChainableModifier modifier, boolean enabled,
            RenderableElement inputTransformation, TextStyle textStyle, KeyboardConfig keyboard, Transformer onKeyboardAction,
            InteractionSource interactionSource, SolidFill cursorBrush, ComposableFunction decorator, int obfuscationMode,
            char obfuscationChar, Transformer onTextLayout, Scope composer, int changed, int changed1) {
        // Opens a restart group that endRestartGroup below closes; no path returns between the
        // two.
        Scope scope = composer.startRestartGroup(-1352411237);
        ColorScheme scheme = (ColorScheme) scope.consume(LocalColors.COLORS);
        // A null textStyle means the local text style is used.
        TextStyle style = textStyle == null ? (TextStyle) scope.consume(ContentColorLocals.TEXT_STYLE) : textStyle;
        String text = state.snapshot().text.toString();
        String shown = obfuscationMode == 2 ? text : String.valueOf(obfuscationChar).repeat(text.length());
        ChainableModifier field = SemanticsModifiers.semantics(
                DrawModifiers.border(modifier == null ? EmptyModifier.INSTANCE : modifier, 1.0F, scheme.outline,
                        Shapes.rounded(4.0F)),
                true, config -> {
                    SemanticsConfig semantics = (SemanticsConfig) config;
                    // Semantics expose only the shown, masked text and mark the field as a
                    // password.
                    semantics.props.put(SemanticsKeys.EDITABLE_TEXT, new NfcTag(shown));
                    semantics.props.put(SemanticsKeys.PASSWORD, kotlin.Unit.INSTANCE);
                    if (enabled) {
                        semantics.props.put(ActionKeys.SET_TEXT, (Transformer) value -> {
                            // Incoming text is copied into a new EditingBuffer so
                            // inputTransformation can change it before it reaches state.
                            EditingBuffer buffer = new EditingBuffer(value.toString(), 0L);
                            if (inputTransformation != null) {
                                inputTransformation.render(buffer);
                            }
                            state.setText(buffer.toString());
                            return Boolean.TRUE;
                        });
                        if (onKeyboardAction != null) {
                            semantics.props.put(ActionKeys.PERFORM_IME_ACTION, (Action) () -> {
                                // Without keyboard options, the IME action passed is 0.
                                onKeyboardAction.apply(keyboard == null ? 0 : keyboard.imeAction);
                                return Boolean.TRUE;
                            });
                        }
                    } else {
                        // A disabled field gets no SetText or IME action, only the disabled mark.
                        semantics.props.put(SemanticsKeys.DISABLED, kotlin.Unit.INSTANCE);
                    }
                    return kotlin.Unit.INSTANCE;
                });
        BinaryAction innerTextField = (c, ch) -> {
            Scope inner = (Scope) c;
            // The masked text is drawn in the scheme's onSurface colour.
            Texts.text(shown, null, scheme.onSurface, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, style, inner, 0, 0, 131070);
            return kotlin.Unit.INSTANCE;
        };
        // The content sits in a top-start box inside 16 dp of padding, and that padding lies
        // within the border.
        MeasurePolicy box = BoxPolicies.measurePolicy(CardReaderUtils.TOP_START, false);
        UiDefaults.emit(scope, Paddings.padding(field, 16.0F, 16.0F), box, (c, ch) -> {
            // A decorator receives the inner field and decides where it goes; without one, the
            // masked text is drawn directly.
            if (decorator != null) {
                decorator.invoke(innerTextField, c, 0);
            } else {
                innerTextField.apply(c, 0);
            }
            return kotlin.Unit.INSTANCE;
        });
        if (onTextLayout != null) {
            // Recorded as a side effect, so onTextLayout gets the shown text once the composition
            // is applied rather than during it.
            scope.recordSideEffect(() -> onTextLayout.apply(shown));
        }
        // A null restart scope means nothing can recompose this call, so no block is stored.
        RecomposeScope restart = scope.endRestartGroup();
        if (restart != null) {
            // The block records every argument in parameter order, plus both changed masks.
            ComposeLambdaWithParams block = new ComposeLambdaWithParams();
            block.content = state;
            block.style = modifier;
            block.enabled = enabled;
            block.colors = inputTransformation;
            block.interaction = textStyle;
            block.shape = keyboard;
            block.border = onKeyboardAction;
            block.textStyle = interactionSource;
            block.indication = cursorBrush;
            block.scrollState = decorator;
            block.maxLines = obfuscationMode;
            block.elements = obfuscationChar;
            block.placeholder = onTextLayout;
            block.changed = changed;
            block.changed1 = changed1;
            // The fence orders the block's field writes before the block is published to
            // restart.block, so a reader doesn't see it half filled.
            java.lang.invoke.VarHandle.storeStoreFence();
            restart.block = block;
        }
    }
}
