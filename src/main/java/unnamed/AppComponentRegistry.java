/*
 * Packs several unrelated roles into one class whose three untyped fields, store, owner and
 * pending, each method casts to whatever it needs, with kind recording which constructor made the
 * instance. The roles are a singleton registry that finds and runs component initializers, a value
 * table keyed by thread, a tree applier that walks layout nodes with a parent stack, node reuse,
 * an emoji segmenter over a trie plus a glyph cache, invalidation routing into three depth-sorted
 * sets, a locale cache, XAdES signature XML assembly and one-shot cancellation. A method only
 * works on an instance whose fields hold the types it casts to; otherwise the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.LocaleList;
import android.view.View;

import java.lang.invoke.VarHandle;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class AppComponentRegistry implements NodeApplier, NodeLifecycleCallback {
    /**
     * Assigned only after the registry's fields are filled in, and read without the lock on the
     * fast path.
     */
    public static volatile AppComponentRegistry instance;
    public static final Object lock = new Object();
    /**
     * Type tag set by each constructor: 13 by default, 8 for the Method one, 17 for the LayoutNode
     * one, or the given byte; toString handles only 6 specially.
     */
    public final byte kind;

    public Object store;
    public Object owner;
    public Object pending;

    /**
     * store starts as an AtomicReference to an empty thread table for storeValue and getValue3,
     * and pending is a bare Object used only as their write lock.
     */
    public AppComponentRegistry() {
        this.kind = 13;
        this.store = new AtomicReference(Launcher.EMPTY);
        this.pending = new Object();
    }

    /**
     * Double-checked locking: the outer check skips the lock once the singleton exists, and the
     * inner one stops two racing threads from both building it. The instance keeps the application
     * context rather than the given one, pending collects initializer classes, and store maps each
     * class to its created result.
     */
    public static AppComponentRegistry getInstance(Context context) {
        if (instance == null) {
            Object registry;
            synchronized (lock) {
                if (instance == null) {
                    registry = new AppComponentRegistry((byte) 0);
                    ((AppComponentRegistry) registry).owner = context.getApplicationContext();
                    ((AppComponentRegistry) registry).pending = new HashSet();
                    ((AppComponentRegistry) registry).store = new HashMap();
                    // Orders the field writes before the publishing store, so a thread that sees
                    // instance also sees its filled fields.
                    VarHandle.storeStoreFence();
                    instance = (AppComponentRegistry) registry;
                }
            }
        }
        return instance;
    }

    /**
     * Main-thread writes go straight to owner with no lock. Other threads copy on write: an
     * existing slot is overwritten in place, and a new thread id gets a whole new table from plus,
     * for example id 42 absent gives plus(42, value).
     */
    public void storeValue(Object value) {
        long id = Thread.currentThread().getId();
        if (id == ThreadInfo.mainThreadId) {
            // Main thread keeps its value in a plain field
            this.owner = value;
        } else {
            // Other threads use a per-thread table replaced on insert
            synchronized (this.pending) {
                // Writers serialize on pending so two threads adding new ids cannot drop each
                // other's entry; getValue3 reads without the lock and sees either the old or the
                // new table.
                LongSparseArray2 local_value = ((AtomicReference<LongSparseArray2>) this.store).get();
                int index = local_value.indexOf(id);
                if (index >= 0) {
                    local_value.values[index] = value;
                } else {
                    ((AtomicReference<LongSparseArray2>) this.store).set(local_value.plus(id, value));
                }
            }
        }
    }

    /**
     * These accessors need owner to be a ViewState and each touches one field of its params;
     * setTimeout and getTimeout go through params.size.
     */
    public void setCallback(DrawingCanvas callback) {
        ((ViewState) this.owner).params.canvas = callback;
    }

    public void setStyle(DensityScope style) {
        ((ViewState) this.owner).params.density = style;
    }

    public void setTransform(LayoutDirection transform) {
        ((ViewState) this.owner).params.layoutDirection = transform;
    }

    public void setTimeout(long timeout) {
        ((ViewState) this.owner).params.size = timeout;
    }

    public DrawingCanvas getCallback() {
        return ((ViewState) this.owner).params.canvas;
    }

    public long getTimeout() {
        return ((ViewState) this.owner).params.size;
    }

    /**
     * Removes the owner Action from the list stored under the pending key in the store MultiMap. A
     * missing list, or one left empty, returns before putValues, so only a non-empty list is
     * written back.
     */
    public void removeListener() {
        MultiMap multiMap = (MultiMap) this.store;
        String url = (String) this.pending;
        List list = (List) multiMap.getValues(url);
        if (list != null) {
            list.remove((Action) this.owner);
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        multiMap.putValues(url, list);
    }

    /**
     * Enabling only refreshes the bridge held in store, then returns.
     */
    public void setEnabled(boolean enabled) {
        ZendaVelBridge zendaVelBridge = (ZendaVelBridge) this.store;
        if (enabled) {
            zendaVelBridge.refresh();
            return;
        }
        PendingTask oldCancellable = (PendingTask) ((DeferredValue) this.pending).getValue();
        EventProducer pointerInputChangeEventProducer = (EventProducer) ((DeferredValue) this.owner).getValue();
    }

    /**
     * Both deferred values are set to null before the refresh, so the bridge refreshes with them
     * already cleared.
     */
    public void clearValues() {
        DeferredValue ownerValue = (DeferredValue) this.owner;
        DeferredValue pendingValue = (DeferredValue) this.pending;
        PendingTask task = (PendingTask) pendingValue.getValue();
        pendingValue.setValue(null);
        EventProducer producer = (EventProducer) ownerValue.getValue();
        ownerValue.setValue(null);
        ((ZendaVelBridge) this.store).refresh();
    }

    /**
     * Caches the wrapped default locales under the owner monitor, with store the last LocaleList
     * seen and pending its wrapper. The rebuild test compares by reference, so an equal but new
     * LocaleList object also rebuilds; a list of two locales gives a wrapper of two AppLocale
     * entries.
     */
    public AppLocaleList getLocales() {
        LocaleList localeList = LocaleList.getDefault();
        synchronized (this.owner) {
            AppLocaleList localeList2 = (AppLocaleList) this.pending;
            if (localeList2 == null || localeList != (LocaleList) this.store) {
                int size = localeList.size();
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(new AppLocale(localeList.get(i)));
                }
                localeList2 = new AppLocaleList(arrayList);
                this.store = localeList;
                this.pending = localeList2;
            }
            return localeList2;
        }
    }

    /**
     * True when this link's value differs from owner; otherwise the check recurses into the next
     * link in pending, and a null pending ends it with false.
     */
    public boolean isAttachedChain() {
        // recursive chain
        return ((ChainLink) this.store).value != this.owner || this.pending != null && ((AppComponentRegistry) this.pending).isAttachedChain();
    }

    @Override
    public void remove(int index1, int index2) {
        ((LayoutNode) this.owner).removeAt(index1, index2);
    }

    /**
     * Pops the parent saved by the matching down back into owner; an up with no earlier down calls
     * remove(-1), which throws IndexOutOfBoundsException.
     */
    @Override
    public void up() {
        ArrayList arrayList = (ArrayList) this.pending;
        this.owner = arrayList.remove(arrayList.size() - 1);
    }

    @Override
    public void move(int index1, int index2, int count) {
        ((LayoutNode) this.owner).move(index1, index2, count);
    }

    /**
     * Inserts into whichever node down last made current; value must be a LayoutNode.
     */
    @Override
    public void insertTopDown(int index, Object value) {
        LayoutNode instance = (LayoutNode) value;
        ((LayoutNode) this.owner).insertAt(index, instance);
    }

    /**
     * The value is only cast here, so children join the tree through insertTopDown.
     */
    @Override
    public void insertBottomUp(int index, Object value) {
        LayoutNode instance = (LayoutNode) value;
    }

    /**
     * Pushes the current node onto the pending stack before descending, so up can restore it.
     */
    @Override
    public void down(Object value) {
        ((ArrayList) this.pending).add(this.owner);
        this.owner = value;
    }

    /**
     * store is the root node; the flush happens only once the root has an owner view.
     */
    @Override
    public void onEndChanges() {
        OwnerView owner = ((LayoutNode) this.store).ownerView;
        if (owner != null) {
            owner.flushChanges();
        }
    }

    /**
     * Prepares an attached node for reuse: it reattaches or refreshes the interop view, resets
     * modifier state, takes a fresh id, re-registers the node under that id, re-attaches modifiers
     * and refreshes autofill and rect tracking.
     */
    @Override
    public void onReuse() {
        LayoutNode node = (LayoutNode) this.owner;
        NodeChain nodes = node.nodes;
        // Precondition: the node must be attached.
        if (!node.isAttached()) {
            Checks.illegalState("onReuse is only expected on attached node");
        }
        InteropViewHolder holder = node.interopViewHolder;
        if (holder != null) {
            View view = holder.view;
            // A view detached from its holder is added back; one still in place runs the holder's
            // reuse handler instead.
            if (view.getParent() != holder) {
                holder.addView(view);
            } else {
                holder.reuseHandler.invoke();
            }
        }
        NodeController controller = node.controller;
        if (controller != null) {
            controller.update(false);
        }
        node.placed = false;
        // A deactivated node only clears the flag. Otherwise three full passes run from tail to
        // head, each over the whole chain before the next starts: reset state, then run detach,
        // then mark detached.
        if (node.deactivated) {
            node.deactivated = false;
        } else {
            // Walk from the tail towards the head three times
            ModifierNode tail = node.nodes.tail;
            for (ModifierNode current = tail; current != null; current = current.parent) {
                if (current.attached) {
                    current.resetState();
                }
            }
            for (ModifierNode current = tail; current != null; current = current.parent) {
                if (current.attached) {
                    current.runDetach();
                }
            }
            for (; tail != null; tail = tail.parent) {
                if (tail.attached) {
                    tail.markDetached();
                }
            }
        }
        // The old id is read first because the rect manager entry, the layout-node table and
        // autofill tracking are all keyed by it and must be updated after the id changes.
        int oldId = node.id;
        OwnerView ownerView = node.ownerView;
        if (ownerView != null) {
            RectManager rectManager = ownerView.getRectManager();
            if (rectManager != null) {
                rectManager.remove(node);
            }
        }
        // Atomic increment of the shared counter, so a counter at 41 gives this node id 42.
        node.id = IdGenerator.counter.addAndGet(1);
        OwnerView ownerView1 = node.ownerView;
        if (ownerView1 != null) {
            ownerView1.getLayoutNodes_2().remove(oldId);
            ownerView1.getLayoutNodes_2().set(node.id, node);
        }
        // Marks every node from head to child attached, with no attached check, before runAttach.
        for (ModifierNode head = (ModifierNode) nodes.head; head != null; head = head.child) {
            head.markAttached();
        }
        nodes.runAttach();
        if (nodes.hasKind(8)) {
            node.onSemanticsChanged();
        }
        LayoutNode.invalidateNode(node);
        OwnerView ownerView2 = node.ownerView;
        if (ownerView2 != null) {
            AutofillTracker autofillTracker = ownerView2.getAutofillManager_2();
            if (autofillTracker != null) {
                OwnerView trackerView = autofillTracker.view;
                AutofillPlatform platform = autofillTracker.platform;
                IntSet trackedIds = autofillTracker.trackedIds;
                // The old id, if tracked, is reported as hidden; the new id is tracked and
                // reported visible only when the semantics include an autofill field.
                if (trackedIds.contains(oldId)) {
                    platform.notifyVisibilityChanged(trackerView, oldId, false);
                }
                SemanticsConfig config = node.getSemantics();
                if (config != null && config.props.contains(SemanticsKeys.AUTOFILL_FIELD)) {
                    trackedIds.add(node.id);
                    platform.notifyVisibilityChanged(trackerView, node.id, true);
                }
            }
        }
        OwnerView ownerView3 = node.ownerView;
        if (ownerView3 != null) {
            // Re-added under the new id, after the removal that used the old one.
            RectManager rectManager = ownerView3.getRectManager();
            if (rectManager != null) {
                rectManager.add(node);
            }
        }
    }

    /**
     * True if any one of the three sets is non-empty.
     */
    public boolean hasPendingWork() {
        return !(((DepthSortedSet) this.store).isEmpty() && ((DepthSortedSet) this.owner).isEmpty() && ((DepthSortedSet) this.pending).isEmpty());
    }

    /**
     * Read side of storeValue: owner for the main thread, else a lock-free lookup in the current
     * table, giving null for a thread that never stored.
     */
    public Object getValue3() {
        long id = Thread.currentThread().getId();
        if (id == ThreadInfo.mainThreadId) {
            return this.owner;
        } else {
            LongSparseArray2 local_value = ((AtomicReference<LongSparseArray2>) this.store).get();
            int index = local_value.indexOf(id);
            if (index >= 0) {
                return local_value.values[index];
            } else {
                return null;
            }
        }
    }

    @Override
    public Object getCurrent() {
        return this.owner;
    }

    /**
     * Walks the metadata trie from pending one code point at a time. State 1 is idle at the root
     * and state 2 is mid-match. Action 1 restarts, action 2 consumes a code point and action 3
     * reports the match that ended before i. The scan stops at end, at maxEmojiCount reports, or
     * once the callback returns false.
     */
    public Object segment(CharSequence sequence, int start, int end, int maxEmojiCount, boolean replaceAll, SegmentCallback callback) {
        TrieNode root = (TrieNode) ((MetadataRepo) this.pending).rootNode;
        SegmentState process = new SegmentState();

        process.state = 1;
        process.cursor = root;
        process.current = root;
        VarHandle.storeStoreFence();

        int length = end;
        int count = 0;
        boolean z = true;

        // The first code point is read before the loop; later reads run only when i < length.
        int nextCodePoint = Character.codePointAt(sequence, start);
        int i = start;
        outer:
        while (true) {
            // Start of the sequence currently being matched
            int start_action = i;
            while (i < length && count < maxEmojiCount && z) {
                TrieNode trieNode = (TrieNode) process.current.children.get(nextCodePoint);
                int action;
                if (process.state != 2) {
                    if (trieNode == null) {
                        process.reset();
                        action = 1;
                    } else {
                        process.state = 2;
                        process.current = trieNode;
                        process.position = 1;
                        action = 2;
                    }
                } else if (trieNode != null) {
                    process.current = trieNode;
                    process.position++;
                    action = 2;
                } else if (nextCodePoint == 65038) {
                    process.reset();
                    action = 1;
                } else if (nextCodePoint == 65039) {
                    action = 2;
                } else {
                    TrieNode trieNode2 = process.current;
                    if (trieNode2.data != null) {
                        // A match of one code point counts only when hasEmojiPresentation holds;
                        // longer matches count whenever the node has data.
                        if (process.position == 1) {
                            if (!process.hasEmojiPresentation()) {
                                process.reset();
                                action = 1;
                            } else {
                                process.previous = process.current;
                                process.reset();
                                action = 3;
                            }
                        } else {
                            process.previous = trieNode2;
                            process.reset();
                            action = 3;
                        }
                    } else {
                        process.reset();
                        action = 1;
                    }
                }

                process.codePoint = nextCodePoint;

                switch (action) {
                    case 1:
                        // Restarts one code point after start_action, not at i, so a failed prefix
                        // of three code points is rescanned from its second code point.
                        i = Character.charCount(Character.codePointAt(sequence, start_action)) + start_action;
                        if (i < length) {
                            nextCodePoint = Character.codePointAt(sequence, i);
                        }
                        continue outer;
                    case 2:
                        i = Character.charCount(nextCodePoint) + i;
                        if (i < length) {
                            nextCodePoint = Character.codePointAt(sequence, i);
                        }
                        break;
                    case 3:
                        // The callback runs, and count grows, only when replaceAll is set or the
                        // text has no glyph; its result decides whether scanning goes on. The code
                        // point at i is not consumed and starts the next match.
                        if (replaceAll || !hasGlyph(sequence, start_action, i, process.previous.data)) {
                            z = callback.handleEmoji(sequence, start_action, i, process.previous.data);
                            count++;
                        }
                        continue outer;
                }
            }
            // Reports a match still open when the input ends, under the same data, length, limit
            // and glyph rules as inside the loop.
            if (process.state == 2 && process.current.data != null && (process.position > 1 || process.hasEmojiPresentation())
                    && count < maxEmojiCount && z && (replaceAll || !hasGlyph(sequence, start_action, i, process.current.data))) {
                callback.handleEmoji(sequence, start_action, i, process.current.data);
            }
            return callback.getResult();
        }
    }

    /**
     * Low two bits of flags cache the check: 0 unchecked, 1 no glyph, 2 has glyph, and bit value 4
     * is preserved. For example flags 4 with a glyph present becomes 6, and 6 & 3 == 2 returns
     * true. Once cached, the paint is not asked again.
     */
    public boolean hasGlyph(CharSequence sequence, int start, int end, EmojiMetadata emojiMetadata) {
        if ((emojiMetadata.flags & 3) == 0) {
            GlyphChecker glyphChecker = (GlyphChecker) this.owner;
            MetadataItem metadataItem = emojiMetadata.getMetadataItem();
            int a = metadataItem.offset(8);
            if (a != 0) {
                ((ByteBuffer) metadataItem.buffer).getShort(a + metadataItem.position);
            }
            glyphChecker.getClass();
            ThreadLocal threadLocal = GlyphChecker.BUILDER;
            // One builder per thread, created lazily and cleared before each use.
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            while (start < end) {
                sb.append(sequence.charAt(start));
                start++;
            }
            boolean hasGlyph = glyphChecker.paint.hasGlyph(sb.toString());
            int i = emojiMetadata.flags & 4;
            emojiMetadata.flags = hasGlyph ? i | 2 : i | 1;
        }
        return (emojiMetadata.flags & 3) == 2;
    }

    /**
     * Routes by ordinal: 0 to store and owner, 1 to pending and owner, 2 to owner with a lookahead
     * or else store, 3 to owner with a lookahead or else pending; any other ordinal reaches
     * noWhenBranchMatched.
     */
    public void dispatchToLayer(LayoutNode node, InvalidationKind layer) {
        DepthSortedSet storeSet = (DepthSortedSet) this.store;
        DepthSortedSet pendingSet = (DepthSortedSet) this.pending;
        DepthSortedSet ownerSet = (DepthSortedSet) this.owner;
        int ordinal = layer.ordinal();
        if (ordinal == 0) {
            storeSet.add(node);
            ownerSet.add(node);
        } else if (ordinal == 1) {
            pendingSet.add(node);
            ownerSet.add(node);
        } else if (ordinal == 2) {
            if (node.lookahead != null) {
                ownerSet.add(node);
            } else {
                storeSet.add(node);
            }
        } else if (ordinal != 3) {
            Assertions.noWhenBranchMatched();
        } else if (node.lookahead != null) {
            ownerSet.add(node);
        } else {
            pendingSet.add(node);
        }
    }

    /**
     * A null bundle does nothing. Keys whose value equals the marker string load as classes, and
     * only ComponentInitializer subtypes join pending, which keeps entries across calls. Then each
     * class in pending is initialized.
     */
    public void discoverInitializers(Bundle appBundle) {
        HashSet initializerClasses = (HashSet) this.pending;
        Context context = (Context) this.owner;

        String target = context.getString(2131361803);

        if (appBundle != null) {

            try {
                // Collect the initializer classes named in the bundle
                HashSet completed = new HashSet<Class<?>>();
                for (String key : appBundle.keySet()) {
                    String value = appBundle.getString(key, null);
                    if (target.equals(value)) {
                        Class<?> providerClass = Class.forName(key);
                        if (ComponentInitializer.class.isAssignableFrom(providerClass)) {

                            initializerClasses.add(providerClass);
                        }
                    }
                }

                // Initialize each collected class
                for (Iterator it = initializerClasses.iterator(); it.hasNext(); ) {
                    Class cls = (Class<?>) it.next();
                    initializeComponent(cls, completed);
                }

            } catch (ClassNotFoundException ex) {
                // Only Class.forName can throw this here, because initializeComponent wraps its
                // own failures.
                throw new DefaultException(ex);
            }
        }
    }

    /**
     * Depth-first initialization: h holds the classes currently being built. A class found in h is
     * a cycle, for example A needing B and B needing A; a cached class returns its stored result.
     * Otherwise dependencies not yet cached are built first, then create runs with the owner
     * context, and the class leaves h before its result is cached. Any failure, including one from
     * a nested call, is wrapped in DefaultException.
     */
    public Object initializeComponent(Class clazz, HashSet h) {
        HashMap<Class<?>, Object> initializedComponents = (HashMap<Class<?>, Object>) this.store;
        if (TraceState.isEnabled()) {
            KeyCodeConverter.beginSection(clazz.getSimpleName());
        }

        if (h.contains(clazz)) {
            // Cycle
            ErrorReporter.illegalState(Helpers.concat("Cannot initialize ", clazz.getName(), ". Cycle detected."));
            return null;
        }

        if (initializedComponents.containsKey(clazz)) {
            return initializedComponents.get(clazz);
        }

        h.add(clazz);

        try {

            // Requires a declared no-argument constructor.
            Constructor<?> ctor = clazz.getDeclaredConstructor();

            ComponentInitializer initializer = (ComponentInitializer) ctor.newInstance();
            List<Class<? extends ComponentInitializer>> dependencies = initializer.dependencies();
            if (!dependencies.isEmpty()) {

                for (Class<? extends ComponentInitializer> cls : dependencies) {

                    if (!initializedComponents.containsKey(cls)) {
                        initializeComponent(cls, h);
                    }
                }
            }

            Object result = initializer.create((Context) this.owner);
            h.remove(clazz);

            initializedComponents.put(clazz, result);

            return result;
        } catch (Throwable t) {
            throw new DefaultException(t);
        }
    }

    /**
     * Assembles a single-signature XAdES document: store's string follows the Signature opening,
     * the signature bytes go through ByteEncoding, owner's bytes become the Base64 certificate,
     * and pending's string sits inside QualifyingProperties.
     */
    public String buildAsicXml(byte[] signature, List<byte[]> timestamps, TimestampSink myTimestampSupplier) {

        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<asic:XAdESSignatures xmlns:asic=\"" + "http://uri.etsi.org/02918/v1.2.1" + "#\">\n"
                + "<ds:Signature xmlns:ds=\"" + "http://www.w3.org/2000/09/xmldsig" + "#\" Id=\"SIG-1\">\n"
                + (String) this.store + "\n"
                + "<ds:SignatureValue xmlns:ds=\"" + "http://www.w3.org/2000/09/xmldsig" + "#\" Id=\"SIG-1-SIGVAL\">" + ByteEncoding.encode(signature) + "</ds:SignatureValue>"
                + "\n<ds:KeyInfo>\n"
                + "<ds:X509Data>\n"
                + "<ds:X509Certificate>");

        String value = Base64.getEncoder().encodeToString((byte[]) this.owner);
        sb.append(value);

        sb.append("</ds:X509Certificate>\n"
                + "</ds:X509Data>\n"
                + "</ds:KeyInfo>\n"
                + "<ds:Object>\n"
                + "<xades:QualifyingProperties xmlns:xades=\"" + "http://uri.etsi.org/01903/v1.3.2" + "#\" Target=\"#SIG-1\">\n"
                + (String) this.pending + "\n");

        // ========================== Add all Timestamps
        String unsignedProperties;
        // The UnsignedProperties block appears only when there are timestamps or the supplier is
        // not complete; otherwise nothing is added.
        if (!timestamps.isEmpty() || !myTimestampSupplier.isComplete()) {
            StringBuilder unsigned = new StringBuilder();
            unsigned.append("<xades:UnsignedProperties>\n<xades:UnsignedSignatureProperties>\n");
            int i = 0;
            for (byte[] stamp : timestamps) {

                // Add timestamp
                unsigned.append("<xades:SignatureTimeStamp Id=\"SIG-1-TS-");
                // Ids count from 0, so two timestamps get SIG-1-TS-0 and SIG-1-TS-1.
                unsigned.append(i);
                unsigned.append("\">\n<ds:CanonicalizationMethod Algorithm=\"http://www.w3.org/2001/10/xml-exc-c14n#\"></ds:CanonicalizationMethod>\n<xades:EncapsulatedTimeStamp>");
                unsigned.append(ByteEncoding.encode(stamp));
                unsigned.append("</xades:EncapsulatedTimeStamp>\n</xades:SignatureTimeStamp>\n");

                i++;
            }

            if (!myTimestampSupplier.isComplete()) {
                // The supplier receives the unsigned properties built so far
                SwitchedFunction3 task = new SwitchedFunction3((byte) 11);
                task.target = unsigned;
                VarHandle.storeStoreFence();
                // The supplier gets a task holding the unsigned builder before its closing tags
                // are added.
                myTimestampSupplier.accept(task);
            }
            unsignedProperties = StringBuilderUtils.finishString(unsigned, "</xades:UnsignedSignatureProperties>\n", "</xades:UnsignedProperties>\n");
        } else {
            unsignedProperties = "";
        }

        // ==========================
        return StringBuilderUtils.finishString(sb, unsignedProperties, "</xades:QualifyingProperties>\n"
                + "</ds:Object>\n"
                + "</ds:Signature>\n"
                + "</asic:XAdESSignatures>\n");
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 6:
                // Kind 6 reports the cancellation flag held in pending.
                return "ExternalKeyOperationCancellation(cancelled=" + ((AtomicBoolean) this.pending).get() + ")";
            default:
                return super.toString();
        }
    }

    /**
     * compareAndSet lets only the first caller proceed, so cancel runs at most once. The handler
     * is read under the store monitor but called outside it, and its exceptions are swallowed.
     */
    public void release() {
        if (((AtomicBoolean) this.pending).compareAndSet(false, true)) {
            CancelHandler def;
            synchronized (this.store) {
                def = (CancelHandler) this.owner;
            }
            if (def != null) {
                try {
                    def.cancel();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Empties the parent stack, makes the root current again, then removes all of the root's
     * children.
     */
    public void reset() {
        ((ArrayList) this.pending).clear();
        this.owner = this.store;
        LayoutNode layoutNode = (LayoutNode) this.store;
        layoutNode.removeAll();
    }

    /**
     * Leaves store, owner and pending null for the caller to fill, as getInstance does.
     */
    public AppComponentRegistry(byte kind) {
        this.kind = kind;
    }

    public AppComponentRegistry(Method proceedMethod, Method proceedWithExceptionMethod, Method hashCodeMethod) {
        this.kind = 8;
        this.store = proceedMethod;
        this.pending = proceedWithExceptionMethod;
        this.owner = hashCodeMethod;
    }

    /**
     * The root is both the reset target in store and the current node in owner, and pending is the
     * empty parent stack.
     */
    public AppComponentRegistry(LayoutNode layoutNode) {
        this.kind = 17;
        this.store = layoutNode;
        ArrayList arrayList = new ArrayList();
        this.pending = arrayList;
        this.owner = layoutNode;
    }

    /** As the layout applier, reuses its current node through onReuse. */
    @Override
    public void reuse() {
        onReuse();
    }
}
