/*
 * Static helpers of three kinds. First, composable screen pieces for the card reader, web login
 * and signature results, each opening and closing its own group on the composer. Second, stack
 * pushes and pops that walk modifier nodes across layout nodes. Third, small value helpers for
 * arrays, masks, owners and blend modes. The screen functions build their content inside lambdas
 * handed to column, row or emit, so the captured parameters are read when those lambdas run. The
 * node walkers fill a NodeStack with modifier nodes, taken from the heads or tails of child
 * chains.
 */
package unnamed;

public final class NodeUtils {
    /**
     * A shared empty trace, so callers need not allocate a new empty array.
     */
    public static final StackTraceElement[] NO_TRACE = new StackTraceElement[0];
    public static final EmptyState emptyState = new EmptyState(true);
    public static final EmptyState emptyNewState = new EmptyState(false);
    /** Stands where a segment lookup found the list closed. */
    public static final Object SEGMENT_MISSING = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
    public static final byte[] IPV4_MAPPED_MARKER = {-1, -1};
    public static final byte[] NAT64_PREFIX = {0, 100, -1, -101, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final byte[] SIX_TO_FOUR_PREFIX = {32, 2};
    public static final byte[] EXCLUDED_PREFIX = {32, 1, 13, -72};

    private NodeUtils() {
    }

    /**
     * The card reader's part of a screen: the reader's state, the given content, a continue button
     * (enabled while enabled and not busy) running onContinue, and the footer.
     */
    public static void cardReaderContent(CardReaderCallback certificates, MetadataRepo pinStore, CardReaderState state,
            boolean busy, boolean enabled, BinaryAction content, Action onContinue, ComposableFunction footer,
            Scope composer, int changed) {
        // Opened here and closed after the column, so every call inside belongs to this group.
        composer.startReplaceGroup(-1289361245);
        // A full-width column padded 16 on both axes with 12 between items. It holds the state
        // name, the optional content, the button and the optional footer.
        ScreenParts.column(Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 16.0F), 12.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            ScreenParts.text(state.name(), ScreenParts.typography(scope).body, 0L, null, scope);
            if (content != null) {
                content.apply(scope, 0);
            }
            // Enabled only when enabled is true and busy is false. For example, enabled with busy
            // true shows a disabled button.
            ScreenParts.button(R.string.continue_action, "cardReaderContinue", enabled && !busy, onContinue, scope);
            if (footer != null) {
                // footer gets null as its first argument and the column's scope as the composer.
                footer.invoke(null, scope, 0);
            }
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    /**
     * A node holding a WebView made once for this point (see ContinuationDispatch kind 10: the
     * client set, onCreated given the view), measured and laid out as an Android view. When the
     * node leaves the composition, onRelease runs and the WebView is destroyed.
     */
    public static void webViewHost(android.webkit.WebViewClient client, Transformer onCreated, Action onRelease,
            ChainableModifier modifier, Scope composer, int changed) {
        composer.startReplaceGroup(-1004326150);
        // The holder is remembered at this point, so the WebView is built only when nothing is
        // remembered yet and is reused on later passes.
        Object remembered = composer.rememberedValue();
        WebViewHolder holder;
        if (remembered instanceof WebViewHolder) {
            holder = (WebViewHolder) remembered;
        } else {
            // Building the view needs the Android context, read from the CONTEXT local.
            android.content.Context context = (android.content.Context) composer.consume(Locals.CONTEXT);
            // ContinuationDispatch kind 10 takes client as first and onCreated as second, and
            // turns the context into the WebView.
            ContinuationDispatch factory = new ContinuationDispatch((byte) 10);
            factory.first = client;
            factory.second = onCreated;
            holder = new WebViewHolder(context, (android.webkit.WebView) factory.apply(context), onRelease);
            composer.updateRememberedValue(holder);
        }
        int keyHash = ComposeUtils.currentKeyHash(composer);
        LocalMap locals = composer.currentLocalMap();
        composer.startReusableNode();
        // On first insertion a new LayoutNode is made and stored as holder.policy.density. Later
        // passes reuse the node already there.
        if (composer.inserting) {
            composer.createNode(() -> {
                LayoutNode node = new LayoutNode();
                holder.policy.density = node;
                return node;
            });
        } else {
            composer.useNode();
        }
        // Measure policy, locals, key hash and modifier are set on the node on every pass.
        Updaters.set(LayoutDefaults.setMeasurePolicy, composer, holder.policy);
        Updaters.set(LayoutDefaults.setLocalMap, composer, locals);
        Updaters.set(LayoutDefaults.setCompositeHash, composer, keyHash);
        // A null modifier falls back to the empty one before the webView tag is added and the
        // result is materialized.
        Updaters.set(LayoutDefaults.setModifier, composer,
                materialize(composer, Asn1Prefixes.withTag(modifier == null ? EmptyModifier.INSTANCE : modifier, "webView")));
        // Ends the reusable node opened above before the replace group closes.
        composer.end(true);
        composer.endReplaceGroup();
    }

    /**
     * The web login's panel: the URL (an editable field: setUrl takes the edits, go loads it),
     * then back and go (the browser's action buttons), forward and reload, and close when onClose is given.
     */
    public static void webLoginPanel(String url, Action onClose, Transformer setUrl, Action go, Action back, Action forward,
            Action reload, ChainableModifier modifier, Scope composer, int changed) {
        composer.startReplaceGroup(1618201532);
        ColorScheme scheme = ScreenParts.colors(composer);
        ChainableModifier base = modifier == null ? EmptyModifier.INSTANCE : modifier;
        // The surface fills the width, with rounded 12 corners on the card background and 2.0F
        // passed on. The padding of 12 and 8 is then applied inside it.
        ChainableModifier panel = Paddings.padding(Components.surface(base.then(SizeModifiers.FILL_MAX_WIDTH), Shapes.rounded(12.0F),
                scheme.cardBackground, 2.0F), 12.0F, 8.0F);
        // The URL box is a semantics node that exposes the url as editable text and carries two
        // actions.
        ChainableModifier field = SemanticsModifiers.semantics(Paddings.padding(DrawModifiers.border(
                Asn1Prefixes.withTag(SizeModifiers.FILL_MAX_WIDTH, "webLoginUrl"), 1.0F, scheme.outline, Shapes.rounded(4.0F)), 12.0F, 10.0F),
                true, config -> {
                    SemanticsConfig semantics = (SemanticsConfig) config;
                    semantics.props.put(SemanticsKeys.EDITABLE_TEXT, new NfcTag(url));
                    // toString turns incoming annotated text into a plain String for setUrl; the
                    // action reports success.
                    semantics.props.put(ActionKeys.SET_TEXT, (Transformer) value -> {
                        setUrl.apply(value.toString());
                        return Boolean.TRUE;
                    });
                    // The primary action runs go and reports success.
                    semantics.props.put(ActionKeys.PRIMARY_ACTION, (Action) () -> {
                        go.invoke();
                        return Boolean.TRUE;
                    });
                    return kotlin.Unit.INSTANCE;
                });
        ScreenParts.column(panel, 8.0F, composer, (c, ch) -> {
            Scope scope = (Scope) c;
            // The box aligns the URL text to the start and centres it vertically, in the scheme's
            // onSurface color.
            UiDefaults.emit(scope, field, new BoxMeasurePolicy(new BiasAlignment(-1.0F, 0.0F), false), (c2, ch2) -> {
                Texts.text(url, null, scheme.onSurface, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, (Scope) c2, 0, 0, 131070);
                return kotlin.Unit.INSTANCE;
            });
            ScreenParts.row(EmptyModifier.INSTANCE, 4.0F, scope, (r, rch) -> {
                Scope row = (Scope) r;
                // Back and go use NavigationActionButton kinds 1 and 0, with the click handler set
                // before apply. Forward and reload are plain text buttons, always enabled.
                NavigationActionButton backButton = new NavigationActionButton((byte) 1);
                backButton.onClick = back;
                backButton.apply(row, 0);
                ScreenParts.textButton(R.string.web_forward, "webLoginForward", true, forward, row);
                ScreenParts.textButton(R.string.web_reload, "webLoginReload", true, reload, row);
                NavigationActionButton goButton = new NavigationActionButton((byte) 0);
                goButton.onClick = go;
                goButton.apply(row, 0);
                // Close appears only when onClose is given.
                if (onClose != null) {
                    ScreenParts.textButton(R.string.button_close, "webLoginClose", true, onClose, row);
                }
                return kotlin.Unit.INSTANCE;
            });
            return kotlin.Unit.INSTANCE;
        });
        composer.endReplaceGroup();
    }

    /** The web login as a screen: its title and a back button running onBack above the login page. */
    public static void webLoginScreen(android.webkit.WebViewClient client, Action onBack, Scope composer, int changed) {
        composer.startReplaceGroup(-472090121);
        // WebLoginContent kind 0 holds the client and onBack.
        WebLoginContent page = new WebLoginContent((byte) 0);
        page.webViewClient = client;
        page.contentCallbacks = onBack;
        // onBack goes to both the scaffold's back button and the page. The content lambda ignores
        // the padding it receives.
        ScreenScaffolds.fixedScreen(StringResources.get(R.string.web_login_title, composer), "webLoginScreen", onBack,
                new RestartableLambda(-1310412375, (ComposableFunction) (padding, c, ch) -> page.apply(c, ch)), composer, 0);
        composer.endReplaceGroup();
    }

    /** The status line of a document signing, without a message of the caller. */
    public static void renderPinStatus(SigningState status, Scope composer, int changed) {
        // Passes null as the message and forwards changed unchanged.
        Asn1Prefixes.SigningStatusText(status, null, composer, changed);
    }

    /**
     * One signature of a verified document: its number (index + 1) and verdict, then who signed,
     * who issued the certificate and when it was signed. The verdict is valid when every check
     * held and the certificate is not revoked, a warning when only trust or revocation could not
     * be confirmed, and not valid otherwise.
     */
    public static void renderSignatureDetails(int index, SignatureDetails details, Scope composer, int changed) {
        composer.startReplaceGroup(-1611902853);
        // Intact needs the signature to cover the document, a valid digest, a valid signature and
        // a status other than REVOKED. Any revocation status other than REVOKED still counts as
        // intact.
        boolean intact = details.coversDocument && details.digestValid && details.signatureValid
                && details.revocation != RevocationStatus.REVOKED;
        // Intact, trusted and GOOD gives valid. Intact but untrusted, or with a status other than
        // GOOD, gives warning. Any failed check gives invalid.
        int verdict = !intact ? R.string.signature_invalid
                : details.trusted && details.revocation == RevocationStatus.GOOD ? R.string.signature_valid : R.string.signature_warning;
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        // Valid uses the signed color, invalid the error color, and warning the muted
        // onSurfaceVariant.
        long verdictColor = verdict == R.string.signature_valid ? scheme.signed : verdict == R.string.signature_invalid ? scheme.error : scheme.onSurfaceVariant;
        Typography typography = (Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY);
        // A column with 4 between lines, aligned to the start, padded 16 and 8 across the full
        // width.
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(4.0F), new HorizontalBias(-1.0F), composer, 0);
        UiDefaults.emit(composer, Paddings.padding(SizeModifiers.FILL_MAX_WIDTH, 16.0F, 8.0F), column, (c, ch) -> {
            Scope scope = (Scope) c;
            // Numbering is 1-based, so index 0 shows as "1. " followed by the verdict, in bold.
            Texts.text((index + 1) + ". " + StringResources.get(verdict, scope), null, verdictColor, 0L, null, FontWeight.BOLD, 0L, null, 0L,
                    0, false, 0, 0, typography.body, scope, 0, 0, 0);
            // Each of the three lines is left out when its value is null or blank.
            signatureLine(R.string.signature_signer, details.signer, typography.body, scope);
            signatureLine(R.string.signature_issuer, details.issuer, typography.body, scope);
            signatureLine(R.string.signature_time, details.signingTime, typography.body, scope);
            return kotlin.Unit.INSTANCE;
        });
        composer.endGroup(false);
    }

    /** The view holder of a node that hosts an Android view. */
    public static InteropViewHolder requireView(LayoutNode node) {
        InteropViewHolder holder = node.interopViewHolder;
        // Callers must only ask for nodes that host an Android view; otherwise this throws.
        if (holder == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return holder;
    }

    /** A status line: text in color, bold, in the body style. */
    public static void drawIcon(String text, long color, Scope composer, int changed) {
        // The typography comes from the composition local, so it follows the theme in scope.
        Typography typography = (Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY);
        Texts.text(text, null, color, 0L, null, FontWeight.BOLD, 0L, null, 0L, 0, false, 0, 0, typography.body, composer, 0, 0, 0);
    }

    /** A value under its label: the label small and muted, the value in the body style. */
    public static void labeledValue(String label, String value, Scope composer, int changed) {
        Typography typography = (Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY);
        ColorScheme scheme = (ColorScheme) composer.consume(LocalColors.COLORS);
        // A full-width column with 2 between label and value, aligned to START.
        MeasurePolicy column = ColumnLayouts.policy(Widgets.spacedBy(2.0F), CardReaderUtils.START, composer, 0);
        UiDefaults.emit(composer, SizeModifiers.FILL_MAX_WIDTH, column, (c, ch) -> {
            Scope scope = (Scope) c;
            Texts.text(label, null, scheme.onSurfaceVariant, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.label, scope, 0, 0, 0);
            Texts.text(value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, typography.body, scope, 0, 0, 0);
            return kotlin.Unit.INSTANCE;
        });
    }

    private static void signatureLine(int label, String value, TextStyle style, Scope composer) {
        // The label resource id doubles as the group key, so the three lines get distinct groups.
        composer.startReplaceGroup(label);
        // A null or blank value produces no text, but the group is still opened and closed.
        if (value != null && !value.isBlank()) {
            Texts.text(StringResources.get(label, composer) + ": " + value, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, 0, 0, 0);
        }
        composer.endGroup(false);
    }

    /** The modifier with its composed parts made for this point of the composition (see Helpers.materialize). */
    public static ChainableModifier materialize(Scope composer, ChainableModifier modifier) {
        return Helpers.materialize(composer, modifier);
    }

    public static int min(int a, int b) {
        return Math.min(a, b);
    }

    public static AnimationVector copy(AnimationVector vector) {
        // A new vector of the same length with the values copied, so changes to the copy leave the
        // source untouched.
        AnimationVector copy = new AnimationVector(vector.values.length);
        System.arraycopy(vector.values, 0, copy.values, 0, vector.values.length);
        return copy;
    }

    public static Object unwrapState(Object state) {
        // Unwraps only one level: a StateBox's state is returned as is, and any other object, null
        // included, comes back unchanged.
        return state instanceof StateBox ? ((StateBox) state).state : state;
    }


    public static boolean packedEquals(long a, long b) {
        return a == b;
    }

    public static boolean startsWith(byte[] bytes, byte[] prefix) {
        // An array shorter than the prefix cannot hold it, and an empty prefix always matches. For
        // example, {1,2,3} starts with {1,2} but not with {2}.
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    // Removes and returns the last node of the stack, or null when there is none.
    public static ModifierNode pop(NodeList stack) {
        // Null and empty both give null. Otherwise the last element is removed and cast, so the
        // list must hold ModifierNodes.
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (ModifierNode) stack.removeAt(stack.size - 1);
    }


    public static ModifierNode popNode(NodeStack stack) {
        // Same contract as the NodeList version, over a NodeStack.
        if (stack == null || stack.size == 0) {
            return null;
        }
        return (ModifierNode) stack.removeAt(stack.size - 1);
    }

    /** The kinds among kind that the node is. */
    public static int computeMask(DrawNode node, int kind) {
        // node must also be a ModifierNode. For example, kindSet 0b101 with kind 0b100 gives
        // 0b100, and with kind 0b010 gives 0.
        return ((ModifierNode) node).kindSet & kind;
    }


    // Runs block in a scope of its own in the caller's context; the caller resumes once the block
    // and every coroutine it started have ended.
    public static Object runScoped(BinaryAction block, Continuation continuation) {
        return Launcher.withContext(EmptyContext.INSTANCE, block, continuation);
    }

    public static ModifierNode pop(NodeStack stack) {
        return popNode(stack);
    }

    public static LayoutNode getLayoutNode(Object node) {
        // node must be a ModifierNode, since the cast runs before the lookup.
        return UiUtils.requireLayoutNode((ModifierNode) node);
    }

    /** The layer of the node's layout node that holds the node's kind (the outer one). */
    public static LayoutNode.Coordinator findCoordinator(ModifierNode node, int kind) {
        return getLayoutNode(node).outer;
    }

    /** The node's owner; its focus invalidator is bound to the node's host view. */
    public static NodeOwner getOwner(Object node) {
        ModifierNode modifierNode = (ModifierNode) node;
        NodeOwner owner = Helpers.requireOwner(modifierNode);
        NodeInvalidator invalidator = owner.getFocusOwner().invalidator;
        // The host view is filled in only while unset, so later calls keep the first view.
        if (invalidator.owner == null) {
            invalidator.owner = getLayoutNode(modifierNode).ownerView;
        }
        return owner;
    }

    /** Pushes the first modifier node of each child layout node below node's layout node. */
    public static void pushChildren(NodeStack stack, ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        // A node not placed in a layout node pushes nothing.
        if (layoutNode != null) {
            pushChildHeads(stack, layoutNode);
        }
    }

    private static void pushChildHeads(NodeStack stack, LayoutNode layoutNode) {
        // Children go in last-first so the first child pops first.
        for (int i = layoutNode.children.size() - 1; i >= 0; i--) {
            LayoutNode child = layoutNode.children.get(i);
            // A child without modifier nodes is passed over: its own children are pushed in its
            // place, recursively.
            if (child.nodes.head != null) {
                stack.push(child.nodes.head);
            } else {
                pushChildHeads(stack, child);
            }
        }
    }

    /**
     * Pushes the modifier chains of the layout nodes below node's layout node: for each child its
     * innermost node, from which a walk along parent covers the chain; a child without modifier
     * nodes passes on its own children.
     */
    public static void pushSubtree(NodeStack stack, ModifierNode node) {
        LayoutNode layoutNode = node.layoutNode;
        if (layoutNode != null) {
            // layoutNode has static type LayoutNode, so this calls the private overload that
            // pushes tails, not the public one that pushes heads.
            pushChildren(stack, layoutNode);
        }
    }

    private static void pushChildren(NodeStack stack, LayoutNode layoutNode) {
        for (int i = layoutNode.children.size() - 1; i >= 0; i--) {
            LayoutNode child = layoutNode.children.get(i);
            // Same order and recursion as pushChildHeads, but pushes the tail of each chain.
            if (child.nodes.tail != null) {
                stack.push(child.nodes.tail);
            } else {
                pushChildren(stack, child);
            }
        }
    }

    /** The platform blend mode for a blend mode code (0 clear, 3 source-over, 5 source-in, ...). */
    public static android.graphics.BlendMode blendModeOf(int mode) {
        // The array index is the mode code, in the order listed; the array is rebuilt on every
        // call.
        android.graphics.BlendMode[] modes = {android.graphics.BlendMode.CLEAR, android.graphics.BlendMode.SRC,
                android.graphics.BlendMode.DST, android.graphics.BlendMode.SRC_OVER, android.graphics.BlendMode.DST_OVER,
                android.graphics.BlendMode.SRC_IN, android.graphics.BlendMode.DST_IN, android.graphics.BlendMode.SRC_OUT,
                android.graphics.BlendMode.DST_OUT, android.graphics.BlendMode.SRC_ATOP, android.graphics.BlendMode.DST_ATOP,
                android.graphics.BlendMode.XOR, android.graphics.BlendMode.PLUS, android.graphics.BlendMode.MODULATE,
                android.graphics.BlendMode.SCREEN, android.graphics.BlendMode.OVERLAY, android.graphics.BlendMode.DARKEN,
                android.graphics.BlendMode.LIGHTEN, android.graphics.BlendMode.COLOR_DODGE, android.graphics.BlendMode.COLOR_BURN,
                android.graphics.BlendMode.HARD_LIGHT, android.graphics.BlendMode.SOFT_LIGHT, android.graphics.BlendMode.DIFFERENCE,
                android.graphics.BlendMode.EXCLUSION, android.graphics.BlendMode.MULTIPLY, android.graphics.BlendMode.HUE,
                android.graphics.BlendMode.SATURATION, android.graphics.BlendMode.COLOR, android.graphics.BlendMode.LUMINOSITY};
        // Codes outside 0 to 28 fall back to SRC_OVER. For example, -1 or 29 give SRC_OVER, and 24
        // gives MULTIPLY.
        return mode >= 0 && mode < modes.length ? modes[mode] : android.graphics.BlendMode.SRC_OVER;
    }
}
