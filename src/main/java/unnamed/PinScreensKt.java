/*
 * Builds the PIN and account screens from composer calls. PinScreen reads the connection status
 * held in PinScreenState and, inside a padded column, shows one of four things: the account list
 * with a PIN entry form, an action button, a caption, or an error label. Each composable folds
 * changed arguments into a dirty bit set, runs its body only when shouldExecute allows it, keeps
 * callbacks and states in remembered slots that are rebuilt when what they capture changes, and
 * finally hands its arguments to the restart scope. storeCredentials caches and stores the entered
 * PINs and passes whatever PIN data and credential it can derive to a callback.
 */
package unnamed;

import java.lang.invoke.VarHandle;
import java.util.List;

public abstract class PinScreensKt {
    /**
     * Two packed values computed once, from 40 and 4, by CryptoLayoutUtils.packInt.
     */
    public static final long paddingLarge;
    public static final long paddingSmall;

    static {
        paddingLarge = CryptoLayoutUtils.packInt(40);
        paddingSmall = CryptoLayoutUtils.packInt(4);
    }

    /**
     * Each argument's change status is folded into its own bit field of dirty: 4 or 2 for the
     * first, 32 or 16 for the second, 256 or 128 for the third, and 2048 or 1024 for the fourth.
     * The body runs unless shouldExecute declines. The test (dirty & 0x493) != 1170 is false only
     * when bit 0 is clear and every field holds its 'same' value: 2 + 16 + 128 + 1024 = 1170.
     */
    public static void PinEntry(final ComposableFunction onSubmit, final BinaryAction onCancel, final String initialNew, final String initialRepeat, Scope composer, final int changedFlags) {
        try {
            composer.startRestartGroup(-1074450579);
            // The caller's flags are ORed in unchecked. PinScreen passes 3456 = 2048 + 1024 + 256
            // + 128, which always sets the 128 and 1024 bits, so only onSubmit, onCancel and bit 0
            // decide the 0x493 test.
            int dirty = changedFlags | (composer.changedInstance(onSubmit) ? 4 : 2) | (composer.changedInstance(onCancel) ? 32 : 16);
            if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
                // The three text states are created only when their slot holds EMPTY, so
                // initialNew and initialRepeat seed the new and repeat fields once and are not
                // re-read on later passes.
                Object v0_0 = composer.rememberedValue();
                RememberMarker empty = RememberMarker.EMPTY;
                if (v0_0 == empty) {
                    v0_0 = StateFactories.mutableStateOf("");
                    composer.updateRememberedValue(v0_0);
                }
                MutableState currentState = (MutableState) v0_0;
                Object v0_1 = composer.rememberedValue();
                if (v0_1 == empty) {
                    v0_1 = StateFactories.mutableStateOf(initialNew);
                    composer.updateRememberedValue(v0_1);
                }
                MutableState newState = (MutableState) v0_1;
                Object v0_2 = composer.rememberedValue();
                if (v0_2 == empty) {
                    v0_2 = StateFactories.mutableStateOf(initialRepeat);
                    composer.updateRememberedValue(v0_2);
                }
                MutableState repeatState = (MutableState) v0_2;
                String newValue = (String) newState.getValue();
                // true when the value is exactly six ASCII digits
                boolean sixDigits = newValue.length() == 6;
                // Checks that the new value is exactly six characters from '0' up to but not
                // including ':', the character after '9'.
                for (int n = 0; sixDigits && n < newValue.length(); n++) {
                    char ch = newValue.charAt(n);
                    if ('0' > ch || ch >= ':') {
                        sixDigits = false;
                    }
                }
                // Keeps only the digits of the current value. digitsComplete is true once there
                // are at least six. Example: "12-34 56x" gives "123456" and true; "12a45" gives
                // "1245" and false.
                String currentValue = (String) currentState.getValue();
                StringBuilder stringBuilder = new StringBuilder();
                int length = currentValue.length();
                for (int n = 0; n < length; n++) {
                    char ch = currentValue.charAt(n);
                    if ('0' <= ch && ch < ':') {
                        stringBuilder.append(ch);
                    }
                }
                String digits = stringBuilder.toString();
                boolean digitsComplete = StringUtils.take(digits, 6).length() == 6;
                ChainableModifier theme = EmptyModifier.INSTANCE;
                CardColors target = UiUtils.cardColors(((ColorScheme) composer.consume(LocalColors.COLORS)).primaryContainer, composer);
                // The two flags, both callbacks and all three states are copied into the content
                // object under the field names shown. The store-store fence keeps these writes
                // ahead of the object's hand-off to the composer.
                PinManagementContent content = new PinManagementContent((byte) 2);
                content.newPinEntered = digitsComplete;
                content.repeatEntered = sixDigits;
                content.mode = onSubmit;
                content.repeatField = onCancel;
                content.currentField = currentState;
                content.newField = newState;
                content.onSubmit = repeatState;
                VarHandle.storeStoreFence();
                // Renders a card in the theme's primaryContainer colour, with the content wrapped
                // as a remembered composable lambda.
                ByteCodec.render(theme, null, target, null, null, ComposeUtils.rememberComposableLambda(1587500511, content, composer), composer, 196614, 26);
            } else {
                composer.skipToGroupEnd();
            }
            // When a restart scope exists, it gets a block holding the four arguments of this
            // call.
            RecomposeScope scope = composer.endRestartGroup();
            if (scope != null) {
                CapturedArgs args = new CapturedArgs((byte) 7);
                args.first = onSubmit;
                args.second = onCancel;
                args.third = initialNew;
                args.fourth = initialRepeat;
                VarHandle.storeStoreFence();
                scope.block = args;
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, is rethrown unchanged through rethrow. That helper's
            // unchecked generic cast lets this method omit a throws clause.
            throw rethrow(undeclared);
        }
    }

    /**
     * Renders message and mode in a primaryContainer card.
     */
    public static void Caption(final String message, final String mode, Scope composer, final int changedFlags) {
        composer.startRestartGroup(376353987);
        int dirty;
        // A parameter's change is checked only when the caller left its field in changedFlags
        // zero; otherwise the caller's bits are used as given. Caption has two fields, so the skip
        // test masks 0x13 and compares it with 18 = 2 + 16.
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(message) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changed(mode) ? 32 : 16;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ChainableModifier v0 = EmptyModifier.INSTANCE;
            CardColors target = UiUtils.cardColors(((ColorScheme) composer.consume(LocalColors.COLORS)).primaryContainer, composer);
            MessageContent block = new MessageContent((byte) 2);
            block.first = message;
            block.second = mode;
            VarHandle.storeStoreFence();
            ByteCodec.render(v0, null, target, null, null, ComposeUtils.rememberComposableLambda(807348917, block, composer), composer, 196614, 26);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Unlike PinEntry's block, this block also keeps changedFlags.
            CaptionCapture capture = new CaptionCapture((byte) 4);
            capture.text = message;
            capture.subtitle = mode;
            capture.changedFlags = changedFlags;
            VarHandle.storeStoreFence();
            scope.block = capture;
        }
    }

    /**
     * Shows code with an action in a card using the secondaryContainer colour instead of
     * primaryContainer. The code folds both change bits in without consulting changedFlags first.
     */
    public static void Label(final String code, final Action action, Scope composer, final int changedFlags) {
        composer.startRestartGroup(1756871957);
        int dirty = changedFlags | (composer.changed(code) ? 4 : 2) | (composer.changedInstance(action) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            ChainableModifier v0 = EmptyModifier.INSTANCE;
            CardColors target = UiUtils.cardColors(((ColorScheme) composer.consume(LocalColors.COLORS)).secondaryContainer, composer);
            MessageContent block = new MessageContent((byte) 3);
            block.first = code;
            block.second = action;
            VarHandle.storeStoreFence();
            ByteCodec.render(v0, null, target, null, null, ComposeUtils.rememberComposableLambda(1493680355, block, composer), composer, 196614, 26);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            LabelCapture capture = new LabelCapture((byte) 1);
            capture.text = code;
            capture.action = action;
            VarHandle.storeStoreFence();
            scope.block = capture;
        }
    }

    /**
     * Renders a label, a description and two actions in a primaryContainer card. Each of the four
     * fields is checked only when the caller left it zero, and 1170 is the all-'same' value for
     * the four fields.
     */
    public static void ActionButton(final String label, final String mode, final Action action, final Action onCancel, Scope composer, final int changedFlags) {
        composer.startRestartGroup(-449580595);
        int dirty;
        if ((changedFlags & 6) == 0) {
            dirty = (composer.changed(label) ? 4 : 2) | changedFlags;
        } else {
            dirty = changedFlags;
        }
        if ((changedFlags & 0x30) == 0) {
            dirty |= composer.changed(mode) ? 32 : 16;
        }
        if ((changedFlags & 0x180) == 0) {
            dirty |= composer.changedInstance(action) ? 256 : 128;
        }
        if ((changedFlags & 0xc00) == 0) {
            dirty |= composer.changedInstance(onCancel) ? 2048 : 1024;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ChainableModifier v0 = EmptyModifier.INSTANCE;
            CardColors target = UiUtils.cardColors(((ColorScheme) composer.consume(LocalColors.COLORS)).primaryContainer, composer);
            ActionButtonLambda block = new ActionButtonLambda((byte) 0);
            block.label = label;
            block.description = mode;
            block.primaryAction = action;
            block.secondaryAction = onCancel;
            VarHandle.storeStoreFence();
            ByteCodec.render(v0, null, target, null, null, ComposeUtils.rememberComposableLambda(1017220927, block, composer), composer, 196614, 26);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            ActionButtonCapture capture = new ActionButtonCapture((byte) 3);
            capture.label = label;
            capture.description = mode;
            capture.primaryAction = action;
            capture.secondaryAction = onCancel;
            capture.changedFlags = changedFlags;
            VarHandle.storeStoreFence();
            scope.block = capture;
        }
    }

    /**
     * Shows a headline from a string resource in the typography's headline style, then one
     * AccountRow per account in list order.
     */
    public static void AccountList(final List accounts, final Account selectedAccount, final Action action, final Transformer deleteAccount, Scope composer, final int changedFlags) {
        composer.startRestartGroup(-483125869);
        int dirty = changedFlags | (composer.changed(accounts) ? 4 : 2) | (composer.changed(selectedAccount) ? 32 : 16)
                | (composer.changedInstance(action) ? 256 : 128) | (composer.changedInstance(deleteAccount) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            String label = StringResources.get(2131361973, composer);
            TextStyle style = ((Typography) composer.consume(LocalTypographyKeys.TYPOGRAPHY)).headline;
            Texts.text(label, null, 0L, 0L, FontStyle.of(0), null, 0L, null, 0L, 0, false, 0, 0, style, composer, 1572864, 0, 131006);
            for (Account account : (List<Account>) accounts) {
                // An account counts as selected when its id equals the selected account's id, with
                // null used for the id when nothing is selected.
                boolean isSelected = ObjectUtils.areEqual(selectedAccount != null ? selectedAccount.id : null, account.id);
                // The per-account callback pairing deleteAccount with this account is rebuilt when
                // deleteAccount's field reads 2048 (changed), when the account instance changed,
                // or when the slot is empty.
                boolean invalid = (dirty & 0x1c00) == 2048 | composer.changedInstance(account);
                Object remembered = composer.rememberedValue();
                if (invalid || remembered == RememberMarker.EMPTY) {
                    ChainBuilder block = new ChainBuilder((byte) 1);
                    remembered = block;
                    block.first = deleteAccount;
                    block.second = account;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(remembered);
                }
                // The action sits in the third field, bits 7 to 9, in both AccountList and
                // AccountRow. Masking with 0x380 therefore passes its change status straight
                // through.
                AccountRow(account, isSelected, action, (Action) remembered, composer, dirty & 0x380);
            }
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The block keeps all four arguments but not changedFlags. deleteAccount is placed in
            // first and the others in second to fourth.
            CapturedArgs args = new CapturedArgs((byte) 6);
            args.second = accounts;
            args.third = selectedAccount;
            args.fourth = action;
            args.first = deleteAccount;
            VarHandle.storeStoreFence();
            scope.block = args;
        }
    }

    /**
     * Renders one account in a primaryContainer card. The content object gets the selection flag,
     * the account, action as onClick and deleteAccount as onDetails.
     */
    public static void AccountRow(final Account account, final boolean selected, final Action action, final Action deleteAccount, Scope composer, final int changedFlags) {
        composer.startRestartGroup(-807262965);
        int dirty = (composer.changed(account) ? 4 : 2) | changedFlags | (composer.changed(selected) ? 32 : 16)
                | (composer.changedInstance(action) ? 256 : 128) | (composer.changedInstance(deleteAccount) ? 2048 : 1024);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            ChainableModifier v0 = EmptyModifier.INSTANCE;
            CardColors target = UiUtils.cardColors(((ColorScheme) composer.consume(LocalColors.COLORS)).primaryContainer, composer);
            AccountRowContent content = new AccountRowContent();
            content.selected = selected;
            content.onDetails = deleteAccount;
            content.account = account;
            content.onClick = action;
            VarHandle.storeStoreFence();
            ByteCodec.render(v0, null, target, null, null, ComposeUtils.rememberComposableLambda(1713911257, content, composer), composer, 196614, 26);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            AccountRowCapture capture = new AccountRowCapture((byte) 1);
            capture.account = account;
            capture.selected = selected;
            capture.onClick = action;
            capture.onDetails = deleteAccount;
            VarHandle.storeStoreFence();
            scope.block = capture;
        }
    }

    /**
     * Folds six arguments into dirty, in fields from 4/2 up to 131072/65536. The skip test
     * compares dirty & 0x12493 with 74898, the sum of the six 'same' values.
     */
    public static void PinScreen(final PinScreenState state, final boolean enabled, final MetadataRepo source, final String label, final BinaryAction content, final Action trailingIcon, Scope composer, final int changedFlags) {
        composer.startRestartGroup(-1353410296);
        int dirty = changedFlags | (composer.changedInstance(state) ? 4 : 2) | (composer.changed(enabled) ? 32 : 16)
                | (composer.changedInstance(source) ? 256 : 128) | (composer.changed(label) ? 2048 : 1024)
                | (composer.changedInstance(content) ? 16384 : 8192) | (composer.changedInstance(trailingIcon) ? 131072 : 65536);
        if (composer.shouldExecute(dirty & 1, (0x12493 & dirty) != 74898)) {
            ConnectionState pinUiState = (ConnectionState) state.statusState.getValue();
            // The launched effect is keyed by the negation of enabled. Its AccessNumberCheck,
            // built from enabled and state, is rebuilt when enabled's field reads 32, when state
            // changed, or when the slot is empty.
            Boolean effectKey = !enabled;
            int stateDirty = dirty & 0xe;
            boolean effectChanged = (dirty & 0x70) == 32 | (stateDirty == 4 || composer.changedInstance(state));
            Object effect = composer.rememberedValue();
            if (effectChanged || effect == RememberMarker.EMPTY) {
                effect = new AccessNumberCheck(enabled, state, null, (byte) 7);
                composer.updateRememberedValue(effect);
            }
            Launcher.launchedEffect((BinaryAction) effect, composer, effectKey);
            // Lays out a column with 16 padding and 16 spacing, aligned to the start. The node is
            // created when the composer is inserting and reused otherwise, then given its policy,
            // locals, key hash and modifier in that order.
            ChainableModifier v1_0 = ListUtils.padding(EmptyModifier.INSTANCE, 16.0F);
            MeasurePolicy v2_1 = ColumnLayouts.policy(Widgets.spacedBy(16.0F), CardReaderUtils.START, composer, 6);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap density = composer.currentLocalMap();
            ChainableModifier v5_0 = Helpers.materialize(composer, v1_0);
            LayoutNode.CONSTRUCTOR.getClass();
            Action factory = LayoutNode.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updaters.set(CardReaderUtils.SET_POLICY, composer, v2_1);
            Updaters.set(CardReaderUtils.SET_LOCALS, composer, density);
            Integer hash = keyHash;
            Updaters.set(CardReaderUtils.SET_KEY_HASH, composer, hash);
            OffsetPacker.applyKeyHash(composer);
            Updaters.set(CardReaderUtils.SET_MODIFIER, composer, v5_0);
            // Only AccountsState and EmptyAccountsState show the PIN form. Every other status
            // opens one replaceable group and renders one element.
            if (!(pinUiState instanceof AccountsState) && !(pinUiState instanceof EmptyAccountsState)) {
                if (pinUiState instanceof PinInputState) {
                    composer.startReplaceableGroup(1738601275);
                    boolean clickChanged = stateDirty == 4 || composer.changedInstance(state);
                    Object remembered = composer.rememberedValue();
                    if (clickChanged || remembered == RememberMarker.EMPTY) {
                        StateCapture capture = new StateCapture((byte) 1);
                        remembered = capture;
                        capture.state = state;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(remembered);
                    }
                    Action onClick = (Action) remembered;
                    boolean actionChanged = (stateDirty == 4 || composer.changedInstance(state)) | (0x70000 & dirty) == 131072;
                    Object rememberedAction = composer.rememberedValue();
                    if (actionChanged || rememberedAction == RememberMarker.EMPTY) {
                        ChainBuilder block = new ChainBuilder((byte) 2);
                        rememberedAction = block;
                        block.first = state;
                        block.second = trailingIcon;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(rememberedAction);
                    }
                    // Passes null as the button label and this screen's label as its description.
                    // dirty >> 6 & 0x70 moves label's field (bits 10 to 12) into the callee's
                    // second field. Example: a changed label sets 2048, which becomes 32.
                    ActionButton(null, label, onClick, (Action) rememberedAction, composer, dirty >> 6 & 0x70);
                    composer.end(false);
                } else if (pinUiState instanceof ConnectingState) {
                    composer.startReplaceableGroup(1738977584);
                    // Uses the same shift as the PinInputState branch, so Caption takes the
                    // label's change bits as its mode bits and does not test mode itself.
                    Caption(((ConnectingState) pinUiState).message, label, composer, dirty >> 6 & 0x70);
                    composer.end(false);
                } else {
                    // A status outside the handled types closes an empty group, calls
                    // Assertions.noWhenBranchMatched and returns before the column and restart
                    // group are ended.
                    if (!(pinUiState instanceof ErrorState)) {
                        composer.startReplaceableGroup(-1052333149);
                        composer.end(false);
                        Assertions.noWhenBranchMatched();
                        return;
                    }
                    composer.startReplaceableGroup(1739356466);
                    String message = ((ErrorState) pinUiState).message;
                    boolean retryChanged = stateDirty == 4 || composer.changedInstance(state);
                    Object remembered = composer.rememberedValue();
                    if (retryChanged || remembered == RememberMarker.EMPTY) {
                        StateCapture capture = new StateCapture((byte) 2);
                        remembered = capture;
                        capture.state = state;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(remembered);
                    }
                    // The retry action captures only state and is rebuilt when state changes.
                    Label(message, (Action) remembered, composer, 0);
                    composer.end(false);
                }
            } else {
                composer.startReplaceableGroup(1737455422);
                // The account list is drawn only when the accounts state holds a non-empty list.
                // An empty list still opens and closes an empty group of its own.
                if (!((List) state.accountsState.getValue()).isEmpty()) {
                    composer.startReplaceableGroup(1737486329);
                    List accounts = (List) state.accountsState.getValue();
                    Account selectedAccount = (Account) state.selectedAccountState.getValue();
                    boolean selectChanged = stateDirty == 4 || composer.changedInstance(state);
                    Object rememberedSelect = composer.rememberedValue();
                    if (selectChanged || rememberedSelect == RememberMarker.EMPTY) {
                        StateCapture capture = new StateCapture((byte) 0);
                        rememberedSelect = capture;
                        capture.state = state;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(rememberedSelect);
                    }
                    Action selectAction = (Action) rememberedSelect;
                    boolean deleteChanged = stateDirty == 4 || composer.changedInstance(state);
                    Object rememberedDelete = composer.rememberedValue();
                    if (deleteChanged || rememberedDelete == RememberMarker.EMPTY) {
                        AccountListCallback callback = new AccountListCallback((byte) 5);
                        rememberedDelete = callback;
                        callback.state = state;
                        VarHandle.storeStoreFence();
                        composer.updateRememberedValue(rememberedDelete);
                    }
                    AccountList(accounts, selectedAccount, selectAction, (Transformer) rememberedDelete, composer, 0);
                    composer.end(false);
                } else {
                    composer.startReplaceableGroup(1737815952);
                    composer.end(false);
                }
                // The initial new PIN is read once from PinCache, with "" used when no PIN is
                // active.
                Object rememberedPin = composer.rememberedValue();
                RememberMarker empty = RememberMarker.EMPTY;
                if (rememberedPin == empty) {
                    rememberedPin = PinCache.getActivePin();
                    if (rememberedPin == null) {
                        rememberedPin = "";
                    }
                    composer.updateRememberedValue(rememberedPin);
                }
                String currentPin = (String) rememberedPin;
                // The stored PIN is read once from source's data, decoded as UTF-8 under
                // source.lock. It becomes "" when source is null or holds no data.
                Object rememberedStored = composer.rememberedValue();
                if (rememberedStored == empty) {
                    if (source != null) {
                        String storedText;
                        synchronized (source.lock) {
                            byte[] data = (byte[]) source.data;
                            if (data != null) {
                                storedText = new String(data, kotlin.text.Charsets.UTF_8);
                            } else {
                                storedText = null;
                            }
                        }
                        if (storedText != null) {
                            rememberedStored = storedText;
                        } else {
                            rememberedStored = "";
                        }
                    } else {
                        rememberedStored = "";
                    }
                    composer.updateRememberedValue(rememberedStored);
                }
                String storedPin = (String) rememberedStored;
                int sourceDirty = dirty & 0x380;
                int contentDirty = 0xe000 & dirty;
                // Both form handlers capture source, content and state. Each is rebuilt when
                // source's field reads 256 or its instance changed, when content's field reads
                // 16384, or when state changed.
                boolean submitChanged = (sourceDirty == 256 || composer.changedInstance(source)) | contentDirty == 16384
                        | (stateDirty == 4 || composer.changedInstance(state));
                Object rememberedSubmit = composer.rememberedValue();
                if (submitChanged || rememberedSubmit == empty) {
                    PinFormSubmit handler = new PinFormSubmit((byte) 1);
                    rememberedSubmit = handler;
                    handler.source = source;
                    handler.content = content;
                    handler.state = state;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(rememberedSubmit);
                }
                ComposableFunction currentPinEntry = (ComposableFunction) rememberedSubmit;
                boolean confirmChanged = (sourceDirty == 256 || composer.changedInstance(source)) | contentDirty == 16384
                        | (stateDirty == 4 || composer.changedInstance(state));
                Object rememberedConfirm = composer.rememberedValue();
                if (confirmChanged || rememberedConfirm == empty) {
                    PinEntryChild child = new PinEntryChild((byte) 8);
                    rememberedConfirm = child;
                    child.source = source;
                    child.content = content;
                    child.state = state;
                    VarHandle.storeStoreFence();
                    composer.updateRememberedValue(rememberedConfirm);
                }
                // The cached PIN seeds the new field and the stored PIN seeds the repeat field.
                // The flags 3456 mark both strings as unchanged, as worked out for PinEntry.
                PinEntry(currentPinEntry, (BinaryAction) rememberedConfirm, currentPin, storedPin, composer, 3456);
                composer.end(false);
            }
            // Closes the column node opened by startNode.
            composer.end(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScope scope = composer.endRestartGroup();
        if (scope != null) {
            PinScreenRestart fieldContent = new PinScreenRestart();
            fieldContent.state = state;
            fieldContent.enabled = enabled;
            fieldContent.source = source;
            fieldContent.label = label;
            fieldContent.content = content;
            fieldContent.trailingIcon = trailingIcon;
            VarHandle.storeStoreFence();
            scope.block = fieldContent;
        }
    }

    /**
     * A non-blank newPin is handed to PinCache.storePin, which keeps it only if it is six digits.
     */
    public static void storeCredentials(String newPin, String currentPin, MetadataRepo repo, BinaryAction callback) {
        if (!StringUtils.isBlank(newPin)) {
            PinCache.storePin(newPin);
        }
        // When currentPin is a digit sequence, its UTF-8 bytes go into repo (if one is given) and
        // the credential is encoded from currentPin. Otherwise the credential is loaded only from
        // a repo whose data, checked under its lock, is non-null.
        boolean digitSequence = CryptoLayoutUtils.isDigitSequence(currentPin);
        CanSubmission pinData = null;
        CredentialHandle credential;
        if (digitSequence) {
            byte[] bytes = currentPin.getBytes(kotlin.text.Charsets.UTF_8);
            if (repo != null) {
                repo.storeBytes(bytes);
            }
            credential = CryptoLayoutUtils.encodePin(currentPin);
        } else if (repo != null) {
            boolean hasData;
            synchronized (repo.lock) {
                hasData = repo.data != null;
            }
            if (hasData) {
                credential = repo.loadCredential();
            } else {
                credential = null;
            }
        } else {
            credential = null;
        }
        // PIN data is built only when ListUtils.hasPinData accepts newPin.
        if (ListUtils.hasPinData(newPin)) {
            pinData = ListUtils.toPinData(newPin);
        }
        // The callback runs only when at least one of pinData and credential exists, and either of
        // them may still be null when it runs.
        if (pinData == null && credential == null) {
            return;
        }
        callback.apply(pinData, credential);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
