/*
 * Collects shared text-field defaults (alignments, labels, colours) and the emit helper that other
 * composables use for their boxes, rows and columns. emit creates or reuses a layout node and
 * pushes its measure policy, locals, key hash and modifier through Updaters.set. It then composes
 * the children and closes the node.
 */
package unnamed;

/** Defaults of text fields: the alignment of their parts and their colours. */
public final class UiDefaults {
    public static final BoxAlignment iconAlignment = new BiasAlignment(0.0f, 0.0f);
    public static final BoxAlignment contentAlignment = new BiasAlignment(-1.0f, 0.0f);

    private UiDefaults() {
    }

    /** The setters of an emitted layout node (as LayoutDefaults). */
    public static final LayoutNodeSetter SET_MEASURE_POLICY = LayoutDefaults.setMeasurePolicy;
    public static final LayoutNodeSetter SET_COMPOSITION_LOCALS = LayoutDefaults.setLocalMap;
    public static final LayoutNodeSetter SET_COMPOSITE_KEY_HASH = LayoutDefaults.setCompositeHash;
    public static final LayoutNodeSetter SET_MODIFIER = LayoutDefaults.setModifier;

    /** The card access number field's label. */
    public static final Content accessNumberLabel = ScreenParts.fieldLabel(R.string.pairing_can);
    /** The labels of the read-card and try-again buttons. */
    public static final ComposableFunction readCardLabel = ScreenParts.label(R.string.read_card);
    public static final ComposableFunction retryLabel = ScreenParts.label(R.string.button_retry);

    /** The text field colours of the default theme. */
    public static FieldColors defaultColors(Scope composer) {
        // Each constant is shifted left by 32, which leaves the value in the high half and zero in
        // the low half.
        long onSurface = 0xFF1D1B20L << 32;
        long disabled = 0x611D1B20L << 32;
        FieldColors colors = new FieldColors();
        colors.focusedText = onSurface;
        colors.unfocusedText = onSurface;
        colors.disabledText = disabled;
        // Selection colours come from the composition local, not from a constant.
        colors.selectionColors = (SelectionColors) composer.consume(SelectionLocals.colors);
        return colors;
    }

    /** Emits a layout node with modifier and policy, and composes content into it. */
    public static void emit(Scope composer, ChainableModifier modifier, MeasurePolicy policy, ComposableSlot content) {
        int keyHash = ComposeUtils.currentKeyHash(composer);
        LocalMap locals = composer.currentLocalMap();
        composer.startReusableNode();
        // A new node is created only while inserting; otherwise the existing node is reused, and
        // Updaters.set then pushes only the values that changed.
        if (composer.inserting) {
            composer.createNode(LayoutNode.CONSTRUCTOR);
        } else {
            composer.useNode();
        }
        Updaters.set(LayoutDefaults.setMeasurePolicy, composer, policy);
        Updaters.set(LayoutDefaults.setLocalMap, composer, locals);
        Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash);
        Updaters.set(LayoutDefaults.setModifier, composer, Helpers.materialize(composer, modifier));
        // Null content emits a node with no children; end(true) closes the node either way.
        if (content != null) {
            content.render(composer, 0);
        }
        composer.end(true);
    }
}
