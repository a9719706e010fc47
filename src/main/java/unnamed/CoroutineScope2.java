/*
 * Collects unrelated helpers that share two untyped fields, host and storage, whose meaning
 * depends on the method called. Each method casts them to the role it needs, so a mismatched call
 * fails with ClassCastException. The roles include an AndroidKeyStore key alias with
 * SharedPreferences holding AES-GCM encrypted PIN and card data, a window or insets controller for
 * system bar appearance, a text undo history, a saved-state registry, and lazily cached system
 * services. Static methods walk a layout node tree and map native smart-card results to session
 * states; they touch neither field.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.security.keystore.KeyGenParameterSpec;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.autofill.AutofillManager;
import android.view.inputmethod.InputMethodManager;

import fi.zendavel.android.core.NativeCardManagement;
import fi.zendavel.android.core.NativeCore;

import java.io.IOException;
import java.lang.invoke.VarHandle;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * An instance serves one role at a time, so the constructor or caller must set host and storage to
 * the types the later calls cast them to.
 */
public class CoroutineScope2 implements SegmentCallback, SuggestionProvider {
    /**
     * Holds the primary collaborator, by method: insets controller, view, span holder, suggestion
     * source, document state, key alias string, pair of change lists, saved-state registry,
     * response listener or context.
     */
    public Object host;
    /**
     * Holds the secondary collaborator: window, preferences, text layout, label map or deferred
     * value; for the autofill and input-method getters it is the lazily filled service cache.
     */
    public Object storage;

    /**
     * Recurses only into nodes whose pendingFlags is positive. Nodes that are attached
     * (layoutState 0, not deactivated, placed) get their modifier chain walked, calling drawWith
     * on each node whose kindSet has bit 256. Children are then visited even when the node itself
     * was skipped.
     */
    public static void traverseNodes(LayoutNode root) {
        if (root.pendingFlags > 0) {
            if (root.layoutState == 0 && !root.deactivated && root.placed) {
                ModifierNode node = (ModifierNode) root.nodes.head;
                // The head's aggregateKindSet tells whether any node from here on carries bit 256;
                // without it the whole chain is skipped.
                if ((node.aggregateKindSet & 256) != 0) {
                    for (; node != null; node = node.child) {
                        if ((node.kindSet & 256) != 0) {
                            ModifierNode current = node;
                            NodeStack nodeStack = null;
                            // Depth-first walk of one modifier node and its delegates, with
                            // current as the next node and nodeStack holding the rest.
                            while (current != null) {
                                if (current instanceof DrawNode) {
                                    DrawNode drawNode = (DrawNode) current;
                                    int mask = NodeUtils.computeMask(drawNode, 256);
                                    drawNode.drawWith(mask);
                                } else if ((current.kindSet & 256) != 0 && (current instanceof DelegatingNode)) {
                                    // Counts the delegates carrying bit 256. The first goes into
                                    // current. From the second on, current and each further match
                                    // are pushed onto a stack created on demand with room for 16.
                                    int count = 0;
                                    for (ModifierNode child = ((DelegatingNode) current).delegate; child != null; child = child.child) {
                                        if ((child.kindSet & 256) != 0) {
                                            count++;
                                            if (count == 1) {
                                                current = child;
                                            } else {
                                                if (nodeStack == null) {
                                                    nodeStack = new NodeStack(0, new ModifierNode[16]);
                                                }
                                                if (current != null) {
                                                    nodeStack.push(current);
                                                    current = null;
                                                }
                                                nodeStack.push(child);
                                            }
                                        }
                                    }
                                    // a single matching child is visited directly
                                    if (count == 1) {
                                        // Skips the pop so the single matching delegate is handled
                                        // on the next pass of the while loop.
                                        continue;
                                    }
                                }
                                // Takes the next pending node from the stack; the walk of this
                                // modifier ends when no node comes back.
                                current = NodeUtils.popNode(nodeStack);
                            }
                        }
                        // Stops scanning the chain once no later node can carry bit 256.
                        if ((node.aggregateKindSet & 256) == 0) {
                            break;
                        }
                    }
                }
            }
            // Cleared after the draw pass whether or not the node was attached.
            root.needsRefresh = false;
            // Copies the children into an array so the recursion iterates a snapshot rather than
            // the live collection.
            Object[] childArray = root.getChildren().toArray();
            NodeStack children = new NodeStack(childArray.length, childArray);
            Object[] items = children.items;
            int size = children.size;
            for (int i = 0; i < size; i++) {
                traverseNodes((LayoutNode) items[i]);
            }
        }
    }

    /**
     * Picks a session state from two native queries. If credential health succeeds and
     * activationNeeds.check() is true, the result is an OpenedSession. Otherwise a preflight
     * success gives a PendingSession, unless the session material is already closed. A status
     * result with ordinal 0 gives IdleSession, ordinal 1 or 2 gives BusySession, and any other
     * ordinal is reported. Each error path reports through ErrorReporter and returns null.
     */
    public static SessionState resolveSession(CardConnection connection) {
        connection.checkOpen();
        if (!connection.closed) {
            CardResponse p = NativeCardManagement.getCredentialHealth(connection.nativeHandle, connection.options);
            if (p instanceof SuccessResult3) {
                if (((CredentialHealth) ((SuccessResult3) p).value).activationNeeds.check()) {
                    OpenedSession openedSession2 = new OpenedSession();
                    openedSession2.connection = connection;
                    // Orders the connection write before the new object is returned, so another
                    // thread that sees the object also sees its connection.
                    VarHandle.storeStoreFence();
                    return openedSession2;
                }
            }
            // The open check is repeated before the second native call, with the same error when
            // the connection has been closed.
            connection.checkOpen();
            if (!connection.closed) {
                NativeCore nativeCore = NativeCore.INSTANCE;
                PreflightResult b = NativeCore.preflight(connection.nativeHandle, connection.options);
                if ((b instanceof PreflightSuccess) && ((SessionMaterial) connection.session).closed) {
                    ErrorReporter.illegalState("card session material is closed");
                    return null;
                } else if (b instanceof PreflightSuccess) {
                    PendingSession initializing = new PendingSession();
                    initializing.connection = connection;
                    VarHandle.storeStoreFence();
                    return initializing;
                } else if (b instanceof StatusResult) {
                    int ordinal4 = ((StatusResult) b).status.ordinal();
                    if (ordinal4 != 0) {
                        if (ordinal4 == 1 || ordinal4 == 2) {
                            return BusySession.INSTANCE;
                        }
                        Assertions.noWhenBranchMatched();
                        return null;
                    }
                    return IdleSession.INSTANCE;
                } else {
                    Assertions.noWhenBranchMatched();
                    return null;
                }
            } else {
                ErrorReporter.illegalState("CCID session is closed");
                return null;
            }
        } else {
            ErrorReporter.illegalState("CCID session is closed");
            return null;
        }
    }

    /**
     * Maps the connection phase to a session state and decides who owns the connection. Phase 0
     * opens a native session, phase 1 gives Idle, phase 2 gives Aborted, phases 3 and 4 give Busy.
     * Only Pending, Opened and Aborted states keep the connection; for all other results the
     * finally block closes it. Example: phase 0 with a failure reason of ordinal 2 gives
     * BusySession and the connection is closed.
     */
    public static SessionState acquireSession(CardConnection connection) {
        try {
            SessionState sessionState = IdleSession.INSTANCE;
            // once a session owns the connection it is no longer closed here
            boolean adopted = false;
            try {
                int ordinal = connection.getPhase().ordinal();
                if (ordinal == 0) {
                    connection.checkOpen();
                    CardResult cardResult;
                    if (!connection.closed) {
                        NativeCore nativeCore = NativeCore.INSTANCE;
                        cardResult = NativeCore.openSession(connection.nativeHandle, connection.options);
                        if (cardResult instanceof CardSuccessHolder) {
                            ((SessionMaterial) connection.session).attach(((CardSuccessHolder) cardResult).source);
                        }
                    } else {
                        ErrorReporter.illegalState("CCID session is closed");
                        cardResult = null;
                    }
                    if (cardResult instanceof CardSuccessHolder) {
                        // resolveSession may also return the Idle or Busy singletons, which keep
                        // no connection, so adopted stays false and the connection is closed.
                        sessionState = resolveSession(connection);
                        if (sessionState instanceof PendingSession || (sessionState instanceof OpenedSession)) {
                            adopted = true;
                        }
                    } else if (cardResult instanceof CardFailure) {
                        // Failure reason 0 leaves IdleSession, 1 and 3 give WaitingSession, 2, 4
                        // and 5 give BusySession, and 6 treats the session as already open.
                        switch (((CardFailure) cardResult).reason.ordinal()) {
                            case 0:
                                break;
                            case 1:
                            case 3:
                                sessionState = WaitingSession.INSTANCE;
                                break;
                            case 2:
                            case 4:
                            case 5:
                                sessionState = BusySession.INSTANCE;
                                break;
                            case 6:
                                adopted = true;
                                OpenedSession openedSession3 = new OpenedSession();
                                sessionState = openedSession3;
                                openedSession3.connection = connection;
                                break;
                            default:
                                throw new DefaultException();
                        }
                    } else {
                        throw new DefaultException();
                    }
                } else if (ordinal == 1) {
                    sessionState = IdleSession.INSTANCE;
                } else if (ordinal == 2) {
                    adopted = true;
                    AbortedSession aborted = new AbortedSession();
                    sessionState = aborted;
                    aborted.connection = connection;
                    VarHandle.storeStoreFence();
                } else if (ordinal == 3 || ordinal == 4) {
                    sessionState = BusySession.INSTANCE;
                } else {
                    throw new DefaultException();
                }
            } finally {
                // Runs on exceptions too, so a failure before adoption still releases the
                // connection.
                if (!adopted) {
                    connection.close();
                }
            }
            return sessionState;
        } catch (Throwable t) {
            // Checked exceptions from the native layer propagate unchanged without being declared.
            throw sneakyThrow(t);
        }
    }

    public void setLightNavigationBar(boolean isLight) {
        // The first value is the decor-view flag bit, the second the insets-controller appearance
        // bit for the same setting.
        setSystemUiFlags(16, 16, isLight);
    }

    public void setLightStatusBar(boolean isLight) {
        // Same pairing as the navigation bar: a decor-view flag bit and a separate appearance bit.
        setSystemUiFlags(8192, 8, isLight);
    }

    public void reset() {
    }

    /**
     * storage is non-null here, so setSystemUiFlags takes the decor-view path; the controller in
     * host is used only when storage is null.
     */
    public CoroutineScope2(Window window) {
        WindowInsetsController insetsController = window.getInsetsController();
        this.host = insetsController;
        this.storage = window;
    }

    /**
     * storage stays null, so getInputMethodManager fills it on first use; the ViewHelper is
     * created and not kept.
     */
    public CoroutineScope2(View view) {
        this.host = view;
        new ViewHelper(view);
    }

    public CoroutineScope2(Object host, Object storage) {
        this.host = host;
        this.storage = storage;
    }

    public CoroutineScope2() {
    }

    /**
     * Stores the DER bytes as Base64 under auth_cert_der; apply writes to disk asynchronously.
     */
    public synchronized void saveCertificate(byte[] certificate) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        String encodeToString = Base64.getEncoder().encodeToString(certificate);
        editor.putString("auth_cert_der", encodeToString);
        editor.apply();
    }

    /**
     * A null name removes the entry, so getHolderName returns null afterwards.
     */
    public synchronized void setHolderName(String holderName) {
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        if (holderName != null) {
            editor.putString("holder_name", holderName);
        } else {
            editor.remove("holder_name");
        }
        editor.apply();
    }

    @Override // unnamed.SegmentCallback
    public Object getResult() {
        // Null until handleEmoji has added at least one span.
        return (SpannableHolder) this.host;
    }

    @Override // unnamed.SegmentCallback
    public boolean handleEmoji(CharSequence charSequence, int i, int i2, EmojiMetadata emojiMetadata) {
        if ((emojiMetadata.flags & 4) > 0) {
            return true;
        }
        if (((SpannableHolder) this.host) == null) {
            this.host = new SpannableHolder(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        // Throws NullPointerException when storage is null, before any span is created.
        this.storage.getClass();
        FontGlyphSpan fontGlyphSpan = new FontGlyphSpan();
        fontGlyphSpan.fontMetrics = new Paint.FontMetricsInt();
        fontGlyphSpan.glyphWidth = -1;
        fontGlyphSpan.scale = 1.0f;
        fontGlyphSpan.glyphData = emojiMetadata;
        // Publishes the span's fields before it is attached to the text.
        VarHandle.storeStoreFence();
        ((SpannableHolder) this.host).setSpan(fontGlyphSpan, i, i2, 33);
        return true;
    }

    @Override // unnamed.SuggestionProvider
    public List getSuggestions(Integer num) {
        List suggestions = ((SuggestionProvider) this.host).getSuggestions(null);
        TextLayout textLayout = (TextLayout) this.storage;
        int i = textLayout.paragraphs.lineCount;
        if (i < 0) {
            return suggestions;
        }
        return CollectionUtils.concat(ListUtils.collectLines(textLayout, num, i, textLayout.lineOffset(i)), suggestions);
    }

    @Override // unnamed.SuggestionProvider
    public boolean hasSuggestions() {
        // Delegates to host only; the layout in storage does not affect the answer.
        return ((SuggestionProvider) this.host).hasSuggestions();
    }

    /**
     * Looks the object up in the label map first. On a miss it resolves the object from the
     * document bytes each call. An unresolvable object raises a ParseException coded
     * STRUCTURE_UNREADABLE instead of returning null.
     */
    public String lookupLabel(ObjectId objectId) {
        String str = (String) ((LinkedHashMap) this.storage).get(objectId);
        if (str == null) {
            DocumentState documentState = (DocumentState) this.host;
            String resolved = documentState.resolver.resolveObject(objectId, documentState.pdfBytes);
            if (resolved == null) {
                ParseException parseException = new ParseException("STRUCTURE_UNREADABLE");
                parseException.errorCode = ErrorCode2.STRUCTURE_UNREADABLE;
                throw parseException;
            }
            return resolved;
        }
        return str;
    }

    public synchronized void clearAll() {
        ((SharedPreferences) this.storage).edit().clear().commit();
    }

    /**
     * Encrypts a PIN of 4 to 12 ASCII digits with the keystore AES key named by host. The key is
     * created on first use. The IV and ciphertext are stored as Base64. Any other input is
     * silently ignored. The caller's array is zeroed in every case, so callers must not reuse it.
     */
    public synchronized void savePin(byte[] pin) {
        byte[] iv = null;
        byte[] ciphertext = null;
        try {
            int length = pin.length;
            // Example: "1234" (length 4) and a 12-digit PIN pass, while a 13-digit PIN returns
            // without storing anything.
            if (4 <= length && length < 13) {
                for (byte b : pin) {
                    // 48 to 57 are the ASCII codes of '0' to '9'; any other byte rejects the whole
                    // PIN.
                    if (!(48 <= b && b <= 57)) {
                        return;
                    }
                }
                Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                SecretKey loadSecretKey = loadSecretKey();
                if (loadSecretKey == null) {
                    loadSecretKey = createAesKey();
                }
                // Mode 1 is Cipher.ENCRYPT_MODE. No IV is passed because the key requires
                // randomized encryption, so the cipher generates one, which getIV reads after
                // doFinal.
                instance.init(1, loadSecretKey);
                byte[] bytes = "pin1".getBytes(kotlin.text.Charsets.UTF_8);
                // The "pin1" associated data binds the ciphertext to this slot; loadPin must
                // supply the same bytes or decryption fails.
                instance.updateAAD(bytes);
                // GCM appends a 16-byte tag, so 4 to 12 digits give 20 to 28 bytes, the range
                // loadPin accepts.
                ciphertext = instance.doFinal(pin);
                iv = instance.getIV();

                ((SharedPreferences) this.storage).edit().putString("pin1.iv", Base64.getEncoder().encodeToString(iv)).putString("pin1.ciphertext", Base64.getEncoder().encodeToString(ciphertext)).commit();
            }
        } catch (GeneralSecurityException unused) {
            // the pin is not stored
        } catch (RuntimeException unused) {
            // the pin is not stored
        } catch (Exception e) {
            // IOException is swallowed like the security and runtime failures, leaving nothing
            // stored; other checked exceptions are rethrown unchecked.
            if (!(e instanceof IOException)) {
                throw sneakyThrow(e);
            }
        } finally {
            // Runs on every path, including the early return for a non-digit byte.
            Arrays.fill(pin, (byte) 0);
            if (iv != null) {
                Arrays.fill(iv, (byte) 0);
            }
            if (ciphertext != null) {
                Arrays.fill(ciphertext, (byte) 0);
            }
        }
    }

    /**
     * Loads the AndroidKeyStore and returns the secret key stored under the alias in host. It
     * returns null when the alias is absent or holds a non-secret key, and rethrows keystore
     * failures unchecked.
     */
    public SecretKey loadSecretKey() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Key key = keyStore.getKey((String) this.host, null);
            if (key instanceof SecretKey) {
                return (SecretKey) key;
            }
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Moves the pending change, if any, onto the first list in host, clears the second list, and
     * then clears the pending value. The first list keeps at most 100 entries by dropping its
     * oldest.
     */
    public void commitPending() {
        DeferredValue deferredValue = (DeferredValue) this.storage;
        StateSnapshot snapshot = TransitionHelpers.currentSnapshot();
        Transformer transformer = null;

        if (snapshot != null) {
            transformer = snapshot.getWriteObserver();
        }

        // the pending change is read inside a snapshot
        StateSnapshot snapshot2 = TransitionHelpers.makeCurrent(snapshot);
        TextChange value;
        try {
            value = (TextChange) deferredValue.getValue();
        } finally {
            TransitionHelpers.restoreSnapshot(snapshot, snapshot2, transformer);
        }

        if (value != null) {
            Pair pair = (Pair) this.host;
            StateList changeList = (StateList) pair.getFirst();
            StateList changeList2 = (StateList) pair.getSecond();
            changeList2.clear();
            while (true) {
                int size = changeList.size();
                // The second list was just cleared, so this tests whether the first list already
                // holds 100. Example: 100 entries drop to 99, then the new change makes 100 again.
                if (changeList2.size() + size > 99) {
                    if (changeList.isEmpty()) {
                        throw new NoSuchElementException("List is empty.");
                    }
                    changeList.remove(0);
                } else {
                    changeList.add(value);
                    break;
                }
            }
        }
        // Runs even when nothing was pending, leaving the deferred value null.
        deferredValue.setValue(null);
    }

    /**
     * Decrypts the stored card data. It returns the 6 plaintext bytes, or null when absent,
     * malformed or undecryptable. Bad stored data triggers clearAll, which removes every stored
     * key, not just the card entries. The caller owns the returned array and is responsible for
     * wiping it.
     */
    public synchronized byte[] readCardData() {
        byte[] iv = null;
        byte[] ciphertext = null;
        try {
            String ivEncoded = ((SharedPreferences) this.storage).getString("can.iv", null);
            String ciphertextEncoded = ((SharedPreferences) this.storage).getString("can.ciphertext", null);

            if (ivEncoded == null || ciphertextEncoded == null) {
                // Missing entries return null without clearing anything.
                return null;
            }

            try {
                iv = Base64.getDecoder().decode(ivEncoded);
            } catch (IllegalArgumentException ignored) {
            }
            try {
                ciphertext = Base64.getDecoder().decode(ciphertextEncoded);
            } catch (IllegalArgumentException ignored) {
            }

            // A 12-byte IV and 22-byte ciphertext correspond to 6 plaintext bytes plus the 16-byte
            // GCM tag.
            if (iv == null || ciphertext == null || iv.length != 12 || ciphertext.length != 22) {
                // clearAll synchronizes on this same instance; Java monitors are reentrant, so the
                // call does not block.
                clearAll();
                return null;
            }

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SecretKey key = loadSecretKey();
            if (key == null) {
                clearAll();
                return null;
            }

            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);

            // Must match the "can" associated data used at encryption time, otherwise doFinal
            // fails tag verification.
            cipher.updateAAD("can".getBytes(kotlin.text.Charsets.UTF_8));

            byte[] plain = cipher.doFinal(ciphertext);
            if (plain.length != 6) {
                Arrays.fill(plain, (byte) 0);
                clearAll();
                return null;
            }

            return plain;
        } catch (GeneralSecurityException e) {
            // A failed tag check or a key that no longer decrypts lands here and wipes all stored
            // data.
            clearAll();
            return null;
        } catch (RuntimeException e) {
            // Runtime failures return null but keep the stored entries.
            return null;
        } catch (Exception e) {
            if (e instanceof IOException) {
                return null;
            }
            throw sneakyThrow(e);
        } finally {
            // wipe ciphertext + iv data
            if (iv != null) {
                Arrays.fill(iv, (byte) 0);
            }
            if (ciphertext != null) {
                Arrays.fill(ciphertext, (byte) 0);
            }
        }
    }

    /**
     * Null when no holder name has been saved.
     */
    public synchronized String getHolderName() {
        return ((SharedPreferences) this.storage).getString("holder_name", null);
    }

    /**
     * Mirrors readCardData for the PIN slot but clears only the PIN entries on bad data. The IV
     * must be 12 bytes, the ciphertext 20 to 28 bytes, and the plaintext 4 to 12 ASCII digits. The
     * caller owns the returned array.
     */
    public synchronized byte[] loadPin() {
        byte[] iv = null;
        byte[] ciphertext = null;
        try {
            String string = ((SharedPreferences) this.storage).getString("pin1.iv", null);
            String string2 = ((SharedPreferences) this.storage).getString("pin1.ciphertext", null);
            if (string == null || string2 == null) {
                return null;
            }
            try {
                iv = Base64.getDecoder().decode(string);
            } catch (IllegalArgumentException unused) {
            }
            try {
                ciphertext = Base64.getDecoder().decode(string2);
            } catch (IllegalArgumentException unused2) {
            }
            if (iv != null && ciphertext != null && iv.length == 12) {
                int length = ciphertext.length;
                if (20 <= length && length < 29) {
                    Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
                    SecretKey loadSecretKey = loadSecretKey();
                    if (loadSecretKey == null) {
                        clearPin();
                        return null;
                    }
                    // Mode 2 is Cipher.DECRYPT_MODE, with a 128-bit tag and the stored IV.
                    instance.init(2, loadSecretKey, new GCMParameterSpec(128, iv));
                    byte[] bytes = "pin1".getBytes(kotlin.text.Charsets.UTF_8);
                    instance.updateAAD(bytes);
                    byte[] doFinal = instance.doFinal(ciphertext);
                    int length2 = doFinal.length;
                    // Rechecks the decrypted value against the same rule savePin enforces before
                    // encrypting.
                    boolean valid = 4 <= length2 && length2 < 13;
                    if (valid) {
                        for (byte b : doFinal) {
                            if (!(48 <= b && b <= 57)) {
                                valid = false;
                                break;
                            }
                        }
                    }
                    if (valid) {
                        return doFinal;
                    }
                    // Rejected plaintext is zeroed before the entries are removed.
                    Arrays.fill(doFinal, (byte) 0);
                    clearPin();
                    return null;
                }
            }
            // Reached for an undecodable or wrongly sized IV or ciphertext.
            clearPin();
            return null;
        } catch (GeneralSecurityException unused3) {
            clearPin();
            return null;
        } catch (RuntimeException unused5) {
            // Runtime failures leave the stored PIN in place.
            return null;
        } catch (Exception e) {
            if (e instanceof IOException) {
                return null;
            }
            throw sneakyThrow(e);
        } finally {
            if (iv != null) {
                Arrays.fill(iv, (byte) 0);
            }
            if (ciphertext != null) {
                Arrays.fill(ciphertext, (byte) 0);
            }
        }
    }

    /**
     * Folds an incoming edit into the pending one when both are user edits of the same type. The
     * incoming edit must be timed no earlier than, and under 5000 after, the pending one, and
     * neither text may be a line break. Otherwise the pending edit is committed and the incoming
     * one becomes pending. A merge keeps the pending timestamp, so the window is measured from the
     * first edit of a run.
     */
    public void mergeEdit(TextChange incomingChange) {
        DeferredValue deferredValue = (DeferredValue) this.storage;
        String str = incomingChange.postText;
        StateSnapshot snapshot = TransitionHelpers.currentSnapshot();
        Transformer transformer = null;

        if (snapshot != null) {
            transformer = snapshot.getWriteObserver();
        }

        // the pending change is read inside a snapshot
        StateSnapshot snapshot2 = TransitionHelpers.makeCurrent(snapshot);
        TextChange textValue;

        try {
            textValue = (TextChange) deferredValue.getValue();
        } finally {
            TransitionHelpers.restoreSnapshot(snapshot, snapshot2, transformer);
        }

        // With nothing pending, the incoming edit is stored as-is and not committed yet.
        if (textValue == null) {
            deferredValue.setValue(incomingChange);
            return;
        }

        boolean z = textValue.byUser;
        String str2 = textValue.preText;
        String str3 = textValue.postText;
        int i = textValue.startIndex;
        ChangeType editType = textValue.changeType;
        TextChange merged;
        if (z) {
            boolean incomingByUser = incomingChange.byUser;
            String incomingPreText = incomingChange.preText;
            int incomingStart = incomingChange.startIndex;
            if (incomingByUser) {
                long timestamp = incomingChange.timestamp;
                long previousTimestamp = textValue.timestamp;
                // only edits less than five seconds apart, without line breaks, are merged
                if (timestamp >= previousTimestamp && timestamp - previousTimestamp < 5000L && !ObjectUtils.areEqual(str3, "\n") && !ObjectUtils.areEqual(str3, "\r\n") && !ObjectUtils.areEqual(str, "\n")
                        && !ObjectUtils.areEqual(str, "\r\n") && editType == incomingChange.changeType) {
                    // Example: pending insert "ab" at 3 ends at 5; an incoming insert "c" at 5
                    // merges into "abc" at 3.
                    if (editType == ChangeType.Insert && str3.length() + i == incomingStart) {
                        merged = new TextChange(textValue.startIndex, "", StringUtils.concat(str3, str), textValue.startPosition, incomingChange.endPosition, textValue.timestamp, false, 64);
                    } else if (editType == ChangeType.Delete && textValue.classifyDeletion() == incomingChange.classifyDeletion() && (textValue.classifyDeletion() == DeletionKind.Start || textValue.classifyDeletion() == DeletionKind.End)) {
                        // Backward deletion: pending deleted "c" at 5, incoming deleted "b" at 4,
                        // and 4 + 1 = 5, so the merge deletes "bc" at 4.
                        if (i == incomingPreText.length() + incomingStart) {
                            merged = new TextChange(incomingChange.startIndex, StringUtils.concat(incomingPreText, str2), "", textValue.startPosition, incomingChange.endPosition, textValue.timestamp, false, 64);
                        } else {
                            int start = textValue.startIndex;
                            // Forward deletion at a fixed start: the pending text comes first and
                            // the incoming text is appended.
                            if (start == incomingStart) {
                                merged = new TextChange(start, str2 + incomingPreText, "", textValue.startPosition, incomingChange.endPosition, textValue.timestamp, false, 64);
                            } else {
                                merged = null;
                            }
                        }
                    } else {
                        merged = null;
                    }
                } else {
                    merged = null;
                }
            } else {
                merged = null;
            }
        } else {
            merged = null;
        }
        if (merged != null) {
            deferredValue.setValue(merged);
            return;
        }
        // Commits first so the old pending change enters the history before the incoming one
        // replaces it.
        commitPending();
        deferredValue.setValue(incomingChange);
    }

    public void notifyVisibility(View view, int virtualId, boolean isVisible) {
        // Goes through the lazily cached manager, so the first call also looks up the service.
        getAutofillManager().notifyViewVisibilityChanged(view, virtualId, isVisible);
    }

    /**
     * Restores the registry from the bundle saved by saveState. It attaches the registry if needed
     * and must run before the owner reaches STARTED. It may run only once. A missing bundle or key
     * leaves restoredState null but still marks the registry restored.
     */
    public void restoreState(Bundle savedState) {
        SavedStateStore savedStateRegistry = (SavedStateStore) this.host;
        LifecycleOwner lifecycleOwner = savedStateRegistry.owner;
        if (!savedStateRegistry.attached) {
            savedStateRegistry.performAttach();
        }
        if (lifecycleOwner.getLifecycle().currentState.compareTo(LifecycleState.STARTED) < 0) {
            if (!savedStateRegistry.restored) {
                if (savedState == null || !savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    savedStateRegistry.restoredState = null;
                } else {
                    savedStateRegistry.restoredState = MiscUtils.restoreBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
                }
                savedStateRegistry.restored = true;
                return;
            }
            ErrorReporter.illegalState("SavedStateRegistry was already restored.");
            return;
        }
        ErrorReporter.illegalState("performRestore cannot be called when owner is " + lifecycleOwner.getLifecycle().currentState);
    }

    /**
     * Saves any restored entries not yet consumed, then each provider's bundle under its key. A
     * provider's bundle replaces a restored entry with the same key. The combined bundle is
     * written only when something was collected.
     */
    public void saveState(Bundle outBundle) {
        SavedStateStore savedStateRegistry = (SavedStateStore) this.host;
        Bundle bundleOf = Audit.bundleOf(Arrays.copyOf(new Pair[0], 0));
        Bundle bundle = savedStateRegistry.restoredState;
        if (bundle != null) {
            bundleOf.putAll(bundle);
        }
        // The provider map is read under the registry lock, so registrations cannot change it
        // mid-iteration.
        synchronized (savedStateRegistry.lock) {
            for (Map.Entry<String, SavedStateProvider> entry : savedStateRegistry.providers.entrySet()) {
                String key = entry.getKey();
                Bundle saveState = entry.getValue().saveState();
                // Throws NullPointerException for a null key before it reaches the bundle.
                key.getClass();
                bundleOf.putBundle(key, saveState);
            }
        }
        if (!bundleOf.isEmpty()) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundleOf);
        }
    }

    /**
     * Dispatches a non-empty, valid entry list to the listener in host, passing the session and
     * callback in the request. Otherwise the session is closed here and the callback receives an
     * ERROR status, so the session is either handed on or closed.
     */
    public void processSubmission(List entries, PinSession pinSession, Transformer byteEventHandler) {
        if (!entries.isEmpty() && EntryValidator.isValid(entries)) {
            ResponseListener responseListener = (ResponseListener) this.host;
            Request request = new Request((byte) 0);
            request.session = pinSession;
            request.callback = byteEventHandler;
            request.entries = entries;
            request.owner = this;
            // Publishes the request's fields before another component receives it.
            VarHandle.storeStoreFence();
            responseListener.dispatch(request);
            return;
        }
        pinSession.close();
        StatusEvent result = new StatusEvent();
        result.status = ByteEvent2.ERROR;
        byteEventHandler.apply(result);
    }

    public synchronized boolean hasCanData() {
        // Checks only that both keys exist; readCardData can still return null for malformed
        // content.
        return ((SharedPreferences) this.storage).contains("can.iv") && ((SharedPreferences) this.storage).contains("can.ciphertext");
    }

    public MeasurePolicy getCurrentValue() {
        // Reads storage as a deferred value and casts its current content to a measure policy.
        return (MeasurePolicy) ((DeferredValue) this.storage).getValue();
    }

    /**
     * Returns the cached manager in storage, otherwise looks it up from the Context in host and
     * caches it. A failed lookup is reported and returns null without caching.
     */
    public AutofillManager getAutofillManager() {
        AutofillManager autofillManager = (AutofillManager) this.storage;
        if (autofillManager != null) {
            return autofillManager;
        }
        AutofillManager systemService = ((Context) this.host).getSystemService(AutofillManager.class);
        if (systemService != null) {
            this.storage = systemService;
            return systemService;
        }
        ErrorReporter.illegalState("Could not locate AutofillManager from context");
        return null;
    }

    /**
     * Looks up the service from the host view's context. A null result is cached as null, so the
     * next call looks it up again.
     */
    public InputMethodManager getInputMethodManager() {
        InputMethodManager inputMethodManager = (InputMethodManager) this.storage;
        if (inputMethodManager == null) {
            Object systemService = ((View) this.host).getContext().getSystemService("input_method");
            inputMethodManager = (InputMethodManager) systemService;
            this.storage = inputMethodManager;
        }
        return inputMethodManager;
    }

    /**
     * With a window, the decor view's flags are updated by ORing in i to set or masking with ~i to
     * clear, leaving other bits intact. Example: flags 16 with i = 8192 set become 8208, and
     * clearing 8192 returns them to 16. Without a window, the controller changes only the bits in
     * mask i2.
     */
    public void setSystemUiFlags(int i, int i2, boolean z) {
        Window window = (Window) this.storage;
        if (window != null) {
            if (z) {
                View decorView = window.getDecorView();
                decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
                return;
            }
            View decorView2 = window.getDecorView();
            decorView2.setSystemUiVisibility((~i) & decorView2.getSystemUiVisibility());
        } else if (z) {
            ((WindowInsetsController) this.host).setSystemBarsAppearance(i2, i2);
        } else {
            ((WindowInsetsController) this.host).setSystemBarsAppearance(0, i2);
        }
    }

    public synchronized void clearPin() {
        // Removes only the two PIN entries, unlike clearAll; apply writes asynchronously.
        SharedPreferences.Editor editor = ((SharedPreferences) this.storage).edit();
        editor.remove("pin1.iv");
        editor.remove("pin1.ciphertext");
        editor.apply();
    }

    /**
     * Generates a 256-bit AES key under the alias in host for GCM without padding. Purposes 3
     * combine encrypt (1) and decrypt (2), which savePin and loadPin need. Randomized encryption
     * stops callers from supplying their own IV, so the cipher creates one.
     */
    public SecretKey createAesKey() {
        try {
            KeyGenerator instance = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            String keyAlias = (String) this.host;
            instance.init(new KeyGenParameterSpec.Builder(keyAlias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).setRandomizedEncryptionRequired(true).build());
            SecretKey generateKey = instance.generateKey();
            return generateKey;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and the original
        // throwable propagates; callers write throw sneakyThrow(t) so the compiler sees control
        // leave.
        throw (T) thrown;
    }

    /** As a drag's speed tracker: the x and y TimeSeries. */
    public Object xSeries;
    public Object ySeries;
}
