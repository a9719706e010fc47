/*
 * Builds the common screen frame: a full-size column holding a padded title row, followed by the
 * content. titledScreen and taggedScreen wrap their content in a ConditionalContentLambda and pass
 * that wrapper to fixedScreen, which does the actual layout.
 */
package unnamed;

import kotlin.Unit;

/**
 * The frames of the card reader's screens: a title bar (with a back button when one is given) above the content, which
 * scrolls (ConditionalContentLambda) when it is taller than the rest of the window.
 */
public final class ScreenScaffolds {
    private ScreenScaffolds() {
    }

    public static void titledScreen(String title, RestartableLambda content, Scope composer, int changed) {
        taggedScreen(title, null, null, content, composer, changed);
    }

    public static void taggedScreen(String title, String tag, Action onBack, RestartableLambda content, Scope composer,
            int changed) {
        // The kind 0 container holds the content as its renderer. The scrolling behaviour comes
        // from this wrapper, not from fixedScreen.
        ConditionalContentLambda container = new ConditionalContentLambda((byte) 0);
        container.renderer = content;
        fixedScreen(title, tag, onBack, container, composer, changed);
    }

    /** A frame whose content fills the rest of the window and does not scroll (a web page, which scrolls itself). */
    public static void fixedScreen(String title, String tag, Action onBack, ComposableFunction content, Scope composer,
            int changed) {
        // The replace group keys this layout in the composition and must be paired with
        // endReplaceGroup on the way out.
        composer.startReplaceGroup(1824519374);
        // With no tag, the plain empty modifier is used, so no tag is attached.
        ChainableModifier modifier = tag == null ? EmptyModifier.INSTANCE : Asn1Prefixes.withTag(EmptyModifier.INSTANCE, tag);
        // Read once, outside the lambdas, and captured, so the title row uses the typography in
        // scope at this call.
        Typography typography = ScreenParts.typography(composer);
        ScreenParts.column(modifier.then(SizeModifiers.FILL_MAX_SIZE), 0.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            ScreenParts.row(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 12.0F), 8.0F, scope, (r, rch) -> {
                Scope bar = (Scope) r;
                if (onBack != null) {
                    ScreenParts.textButton(R.string.back, "backButton", true, onBack, bar);
                }
                // The weight lets the title take whatever width the back button leaves in the row.
                ScreenParts.text(title, typography.headline, 0L, RowModifiers.weighted(), bar);
                return Unit.INSTANCE;
            });
            // Zero padding is passed because the frame adds no inset around the content.
            content.invoke(new ContentPadding(0.0F, 0.0F, 0.0F, 0.0F), scope, 0);
            return Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }
}
