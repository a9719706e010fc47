/*
 * Composable body that builds a padded, full-width column holding a 130 by 160 card image area
 * followed by a nested composable lambda. With a bitmap it draws the bitmap clipped and bordered
 * through a remembered painter. Without one it shows a bordered placeholder box that takes clicks
 * unless loading, containing either a progress indicator or a person icon with the name from
 * state. The fields are the captured inputs, read once at the start of invoke and handed on to the
 * click action and to the nested lambda's holder.
 */
package unnamed;

import kotlin.Unit;

import android.content.Context;
import android.graphics.Bitmap;

import java.lang.invoke.VarHandle;

public final class CardImageComposable implements ComposableFunction {

    public MutableState flipState;
    public PersonCardDetails state;
    public MutableState loadingState;
    public byte[] imageBytes;
    public Context context;
    public Transformer cardSide;
    public Bitmap image;

    public CardImageComposable() {
    }

    @Override
    public final Object invoke(Object composer, Object scope, Object changed) {
        Bitmap image = this.image;
        byte[] imageBytes = this.imageBytes;
        Transformer cardSide = this.cardSide;
        PersonCardDetails state = this.state;
        MutableState flipState = this.flipState;
        MutableState loadingState = this.loadingState;
        Context context = this.context;

        Object composer2 = composer;
        Scope scope2 = (Scope) scope;
        // The flags arrive boxed, so a non-Integer value here fails with ClassCastException.
        int changed2 = (Integer) changed;

        BiasAlignment CENTER = CardReaderUtils.CENTER;
        composer2.getClass();
        // The second argument is false only when bit 4 is set and bit 0 is clear: changed 16 gives
        // 16 & 0x11 = 16, so false, while 17 and 0 both give true.
        if (scope2.needsRecompose(changed2 & 1, (changed2 & 0x11) != 16)) {
            FillModifier fill = SizeModifiers.FILL_MAX_WIDTH;
            // The outer column fills the width with 16 padding and stacks its children 16 apart,
            // centered horizontally.
            ChainableModifier cardModifier = ListUtils.padding(fill, 16.0F);
            HorizontalBias centerHorizontally = CardReaderUtils.CENTER_HORIZONTALLY;
            MeasurePolicy columnPolicy = ColumnLayouts.policy(Widgets.spacedBy(16.0F), centerHorizontally, scope2, 54);
            // Long.hashCode folds the 64-bit compound key into an int by XOR of its two halves,
            // and that int is what the node is given as its composite hash.
            int columnHash = Long.hashCode(scope2.compoundKeyHash);
            LocalMap columnLocals = scope2.currentLocalMap();
            ChainableModifier columnModifier = Helpers.materialize(scope2, cardModifier);
            LayoutNode.CONSTRUCTOR.getClass();
            // Every layout node here follows the same order. Open the group, then create the node
            // when inserting or reuse it otherwise. After that, set the measure policy,
            // locals, composite hash and modifier.
            scope2.startReusableNode();
            boolean inserting = scope2.inserting;
            Action nodeConstructor = LayoutNode.CONSTRUCTOR;
            if (inserting) {
                scope2.createNode(nodeConstructor);
            } else {
                scope2.useNode();
            }
            LayoutNodeSetter setMeasurePolicy = CardReaderUtils.SET_POLICY;
            Updaters.set(setMeasurePolicy, scope2, columnPolicy);
            LayoutNodeSetter setLocals = CardReaderUtils.SET_LOCALS;
            Updaters.set(setLocals, scope2, columnLocals);
            Integer columnHashValue = columnHash;
            LayoutNodeSetter setCompositeHash = CardReaderUtils.SET_KEY_HASH;
            Updaters.set(setCompositeHash, scope2, columnHashValue);
            OffsetPacker.applyKeyHash(scope2);
            LayoutNodeSetter setModifier = CardReaderUtils.SET_MODIFIER;
            Updaters.set(setModifier, scope2, columnModifier);
            // Sentinel a slot holds before anything was remembered; both remembered values below
            // are rebuilt while their slot still holds it.
            RememberMarker empty = RememberMarker.EMPTY;
            EmptyModifier modifierRoot = EmptyModifier.INSTANCE;
            if (image != null) {
                // The image and placeholder branches use distinct group keys, so their slots stay
                // apart when the bitmap appears or disappears between passes.
                scope2.startReplaceGroup(990993815);
                CanvasImage bitmapImage = new CanvasImage(image);
                String description = StringResources.get(2131362012, scope2);
                ChainableModifier clipped = ComposeOps.clip(SizeModifiers.size(modifierRoot, 130.0F, 160.0F), Shapes.rounded(12.0F));
                // The border color is the outline color of the color scheme read from the scope;
                // the placeholder branch reads the same value.
                long borderColor = ((ColorScheme) scope2.consume(LocalColors.COLORS)).outline;
                FieldShape rounded = Shapes.rounded(12.0F);
                ChainableModifier imageModifier = Asn1Prefixes.withBorder(clipped, 1.0F, new SolidFill(borderColor), rounded);
                // The painter is rebuilt only when the scope reports bitmapImage as changed or
                // nothing was remembered yet; otherwise the stored painter is reused.
                boolean painterChanged = scope2.changed(bitmapImage);
                Object painter = scope2.rememberedValue();
                if (painterChanged || painter == empty) {
                    int width = image.getWidth();
                    // Width goes in the high 32 bits and height in the low 32, with the mask
                    // keeping the height from sign-extending over the width, e.g. 400 by 300 packs
                    // to 0x000001900000012C.
                    long imageSize = image.getHeight() & 0xffffffffL | (long) width << 32;
                    BitmapPainter imagePainter = new BitmapPainter(bitmapImage, imageSize);
                    imagePainter.filtered = true;
                    scope2.updateRememberedValue(imagePainter);
                    painter = imagePainter;
                }
                Images.image((ImagePainter) painter, description, imageModifier, CENTER, ContentScales.DEFAULT, scope2, 8);
                // Closes the replace group of the image branch.
                scope2.end(false);
            } else {
                // Placeholder box, clickable while no load is running.
                scope2.startReplaceGroup(991807596);
                // Same 130 by 160 rounded clip as the image, so both branches take the same space.
                ChainableModifier clipped = ComposeOps.clip(SizeModifiers.size(modifierRoot, 130.0F, 160.0F), Shapes.rounded(12.0F));
                LocalKey colorsKey = LocalColors.COLORS;
                ChainableModifier filled = ListUtils.background(clipped, StateValue.withAlpha(0.5F, ((ColorScheme) scope2.consume(colorsKey)).containerColor), Shapes.RECTANGLE);
                long borderColor = ((ColorScheme) scope2.consume(colorsKey)).outline;
                FieldShape rounded = Shapes.rounded(12.0F);
                ChainableModifier bordered = Asn1Prefixes.withBorder(filled, 1.0F, new SolidFill(borderColor), rounded);
                // The box ignores clicks while loadingState holds true.
                boolean clickEnabled = !(Boolean) loadingState.getValue();
                // Bitwise | instead of || makes every changed and changedInstance call run on
                // every pass in the same order; with || the later calls would be skipped whenever
                // an earlier one returned true.
                boolean inputsChanged = scope2.changedInstance(imageBytes) | scope2.changedInstance(image) | scope2.changed(cardSide)
                        | scope2.changedInstance(state) | scope2.changed(flipState);
                Object onClick = scope2.rememberedValue();
                if (inputsChanged || onClick == empty) {
                    // The action receives all captured inputs and is remembered, so later passes
                    // reuse the same instance until one of the tracked inputs changes.
                    ImageClickAction action = new ImageClickAction((byte) 0);
                    onClick = action;
                    action.imageBytes = imageBytes;
                    action.image = image;
                    action.cardSide = cardSide;
                    action.loadingState = loadingState;
                    action.state = state;
                    action.flipState = flipState;
                    // Orders the field writes above before the action is stored in the slot, where
                    // other code may read it.
                    VarHandle.storeStoreFence();
                    scope2.updateRememberedValue(onClick);
                }
                ChainableModifier clickableModifier = MiscOps.clickable(bordered, clickEnabled, null, (Action) onClick, 14);
                // The box centers its single child and follows the same node order as the column.
                MeasurePolicy boxPolicy = BoxPolicies.measurePolicy(CENTER, false);
                int boxHash = Long.hashCode(scope2.compoundKeyHash);
                LocalMap boxLocals = scope2.currentLocalMap();
                ChainableModifier boxModifier = Helpers.materialize(scope2, clickableModifier);
                scope2.startReusableNode();
                if (scope2.inserting) {
                    scope2.createNode(nodeConstructor);
                } else {
                    scope2.useNode();
                }
                Updaters.set(setMeasurePolicy, scope2, boxPolicy);
                Updaters.set(setLocals, scope2, boxLocals);
                Helpers.setCompositeHash(boxHash, scope2, setCompositeHash, scope2);
                Updaters.set(setModifier, scope2, boxModifier);
                // loadingState is read again here to pick the box content: a spinner while true,
                // the placeholder column otherwise.
                if ((Boolean) loadingState.getValue()) {
                    scope2.startReplaceGroup(-146138879);
                    // Circular indicator of size 36 in the scheme's primary color.
                    ProgressIndicators.circular(SizeModifiers.size(modifierRoot, 36.0F), ((ColorScheme) scope2.consume(colorsKey)).primary,
                            3.0F, 0L, 0, 0.0F, scope2, 390, 56);
                    scope2.end(false);
                } else {
                    scope2.startReplaceGroup(-145790997);
                    // Placeholder content is a column with 8 between a 64 circle holding a 36
                    // person icon and the name text.
                    MeasurePolicy placeholderPolicy = ColumnLayouts.policy(Widgets.spacedBy(8.0F), centerHorizontally, scope2, 54);
                    int placeholderHash = Long.hashCode(scope2.compoundKeyHash);
                    LocalMap placeholderLocals = scope2.currentLocalMap();
                    ChainableModifier placeholderModifier = Helpers.materialize(scope2, modifierRoot);
                    scope2.startReusableNode();
                    if (scope2.inserting) {
                        scope2.createNode(nodeConstructor);
                    } else {
                        scope2.useNode();
                    }
                    Updaters.set(setMeasurePolicy, scope2, placeholderPolicy);
                    Updaters.set(setLocals, scope2, placeholderLocals);
                    Helpers.setCompositeHash(placeholderHash, scope2, setCompositeHash, scope2);
                    Updaters.set(setModifier, scope2, placeholderModifier);
                    // The circle is drawn as a background of the scheme's container color clipped
                    // to a circle shape.
                    ChainableModifier circleModifier = ListUtils.background(SizeModifiers.size(modifierRoot, 64.0F),
                            ((ColorScheme) scope2.consume(colorsKey)).containerColor, Shapes.CIRCLE);
                    MeasurePolicy circlePolicy = BoxPolicies.measurePolicy(CENTER, false);
                    int circleHash = Long.hashCode(scope2.compoundKeyHash);
                    LocalMap circleLocals = scope2.currentLocalMap();
                    ChainableModifier circleNodeModifier = Helpers.materialize(scope2, circleModifier);
                    scope2.startReusableNode();
                    if (scope2.inserting) {
                        scope2.createNode(nodeConstructor);
                    } else {
                        scope2.useNode();
                    }
                    Updaters.set(setMeasurePolicy, scope2, circlePolicy);
                    Updaters.set(setLocals, scope2, circleLocals);
                    Helpers.setCompositeHash(circleHash, scope2, setCompositeHash, scope2);
                    Updaters.set(setModifier, scope2, circleNodeModifier);
                    VectorImage icon = MiscUtils.personIcon();
                    long iconColor = ((ColorScheme) scope2.consume(colorsKey)).primary;
                    IconViews.Icon(icon, null, SizeModifiers.size(modifierRoot, 36.0F), iconColor, scope2, 432, 0);
                    // Closes the circle box node.
                    scope2.end(true);
                    // state is dereferenced here, so it must be non-null whenever the placeholder
                    // shows without a load running.
                    String label = state.fullName;
                    TextStyle bodyStyle = ((Typography) scope2.consume(LocalTypographyKeys.TYPOGRAPHY)).body;
                    Texts.text(label, null, ((ColorScheme) scope2.consume(colorsKey)).onSurface, 0L, null, null, 0L, null, 0L, 0, false,
                            0, 0, bodyStyle, scope2, 0, 0, 131066);
                    // Closes the placeholder column node, then the replace group of the
                    // non-loading content.
                    scope2.end(true);
                    scope2.end(false);
                }
                // Closes the clickable box node, then the replace group of the placeholder branch.
                scope2.end(true);
                scope2.end(false);
            }

            // A fresh holder gets the same captured values on every pass and becomes the state of
            // the nested composable lambda.
            CardImageHolder scopeOwner = new CardImageHolder();
            scopeOwner.image = image;
            scopeOwner.context = context;
            scopeOwner.state = state;
            scopeOwner.imageBytes = imageBytes;
            scopeOwner.cardSide = cardSide;
            scopeOwner.flipState = flipState;
            scopeOwner.loadingState = loadingState;

            // Orders the holder's field writes before the holder is passed on to composableLambda.
            VarHandle.storeStoreFence();
            ModifierStack.render(fill, 0.0F, ComposeLambdas.composableLambda(1748997892, scopeOwner, scope2), scope2, 390);

            // Closes the outer column node opened before the branches.
            scope2.end(true);
        } else {
            // The flags allow skipping and the scope reports nothing to do, so this group's
            // content is skipped as a whole.
            scope2.skipRemaining();
        }
        return Unit.INSTANCE;
    }
}
